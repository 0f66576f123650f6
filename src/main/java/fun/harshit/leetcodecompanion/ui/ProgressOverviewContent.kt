/*
 * Draws the progress overview header inside a lazy list item and starts the JSON export from it.
 * Two shared flags drive it: the exporting flag disables the button and swaps its label while an
 * export runs, and the unavailable flag, which UnavailableAction sets to true, adds a "not
 * available" notice. A tap sets the exporting flag before launching exportProgressJson in the
 * given scope, which is handed that same flag.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsEmpty
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Header of the progress overview: title, scope tag, the JSON export button
 * and a notice when the server has no export.
 */
internal class ProgressOverviewContent(
  private val scope: CoroutineScope,
  private val context: Context,
  private val api: Api,
  private val snack: DsSnack,
  private val exportingDelegate: MutableState<Boolean>,
  private val unavailableDelegate: MutableState<Boolean>,
) {
  /**
   * Takes the lazy item scope so it can serve as an item's content; the receiver itself is not
   * used.
   */
  @Composable
  operator fun invoke(receiver: LazyItemScope) {
    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
      Row(verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the title the leftover width, pushing the scope tag to the row's end.
        Text(
          "Progress overview",
          style = Ds.type.title, color = textHi,
          modifier = Modifier.weight(1f),
        )
        ScopeTag()
      }
      Text(
        "Everything the tracker knows about your progress, one section at a time.",
        style = Ds.type.secondary, color = textLo,
      )

      // ── Export as JSON ───────────────────────────────────────────────────
      val exporting = exportingDelegate.value
      // The label and enabled state use the value read at composition, but the click handler
      // re-reads the flag, because a tap can arrive before the disabled button is recomposed.
      DsButton(
        if (exporting) "Preparing the file..." else "Share or export JSON",
        enabled = !exporting,
        onClick = {
          if (!exportingDelegate.value) {
            // Set synchronously, before the coroutine starts, so the re-check above blocks a
            // second export.
            exportingDelegate.value = true
            scope.launch {
              exportProgressJson(context, api, snack, exportingDelegate)
            }
          }
        },
        style = DsButtonStyle.Tonal,
        modifier = Modifier.fillMaxWidth(),
      )
      if (unavailableDelegate.value) {
        DsEmpty(
          icon = "📊",
          title = "Not available yet",
          body = "This server doesn't have the progress export yet.",
        )
      }
    }
  }
}
