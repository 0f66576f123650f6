/*
 * Shows a one-line progress summary built from the streak JSON, then a caption saying how long ago
 * progress last synced. The summary reads current and longest from the nested streak object and
 * the other counts from the top level. Any missing number shows as 0.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.textDim
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonElement

@Composable
internal fun TodayProgressLine(streak: JsonElement, api: Api) {
  val s = streak.obj("streak")
  // Prefers revisionDueTotal, then revisionDueCount, then 0; with only revisionDueCount 4 the line
  // ends "4 due for revision".
  val due = streak.int("revisionDueTotal") ?: streak.int("revisionDueCount") ?: 0
  Text(
      "Streak ${int(s, "current") ?: 0} (best ${int(s, "longest") ?: 0}) · ${streak.int("solvedCount") ?: 0} solved · $due due for revision",
      color = textLo,
      style = Ds.type.body,
  )
  // Server time of the last progress sync, loaded once the line is shown.
  val synced by produceState<String?>(null) { value = api.progressSyncedAt() }
  // The caption appears only when agoText yields text, so nothing shows while synced is still null
  // from produceState.
  agoText(parseServerTime(synced))?.let {
    Text("Progress synced $it", color = textDim, style = Ds.type.caption)
  }
}
