/*
 * Draws a flow of badges about the current recording engine and upload state from ui. The engine
 * badge always appears. Badges for continuous cost, speaker mode, low latency and stream state
 * appear only while ui.running is true, each behind its own status flag. A data-cap badge is added
 * when a report exists and DataText gives a chip for it. The order of the calls sets the order of
 * the badges.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import `fun`.harshit.core.ds.DsBadge
import `fun`.harshit.core.ds.down
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up
import `fun`.harshit.core.ds.violet
import `fun`.harshit.core.ds.warn
import `fun`.harshit.leetcodecompanion.ambient.ContinuousCost
import `fun`.harshit.leetcodecompanion.ambient.DataReport
import `fun`.harshit.leetcodecompanion.ambient.DataText
import `fun`.harshit.leetcodecompanion.ambient.StreamKind
import `fun`.harshit.leetcodecompanion.ambient.StreamText

internal class RecorderCardContentLambda4(
  private val ui: RecorderUi,
) {
  @Composable
  fun invoke(
    scope: ColumnScope,
  ) {
    // This badge has no condition, so even an idle card shows which engine is set.
    DsBadge(
      text = this@RecorderCardContentLambda4.ui.status.limits.engine,
      colour = textLo,
    )
    // When continuous mode is running, this check and the one for the stream badge both pass, so
    // two badges appear together.
    if (this@RecorderCardContentLambda4.ui.running && this@RecorderCardContentLambda4.ui.status.continuous) {
      DsBadge(
        text = ContinuousCost.chip(),
        colour = warn,
      )
    }
    if (this@RecorderCardContentLambda4.ui.running && this@RecorderCardContentLambda4.ui.status.speaker) {
      DsBadge(
        text = "Speaker mode",
        colour = violet,
      )
    }
    if (this@RecorderCardContentLambda4.ui.running && this@RecorderCardContentLambda4.ui.status.lowLatency) {
      DsBadge(
        text = "Low latency",
        colour = up,
      )
    }
    if (this@RecorderCardContentLambda4.ui.running && this@RecorderCardContentLambda4.ui.status.continuous) {
      val streamText: String = StreamText.chip(this@RecorderCardContentLambda4.ui.status.stream)
      // This when is an expression with no else branch, so the compiler requires a branch for each
      // StreamKind. A new kind will not compile until it gets a colour here.
      val streamTint: Color =
        when (this@RecorderCardContentLambda4.ui.status.stream.kind) {
          StreamKind.Streaming -> up
          // Reconnecting and Fallback share one warning colour.
          StreamKind.Reconnecting, StreamKind.Fallback -> warn
          StreamKind.Connecting -> violet
          StreamKind.Off -> textLo
        }
      DsBadge(
        text = streamText,
        colour = streamTint,
      )
    }
    // Copying report to a local lets the null check below smart-cast it.
    val data: DataReport? = this@RecorderCardContentLambda4.ui.report
    if (data != null) {
      val capChip: String? = DataText.capChip(data)
      // A null chip means there is nothing to show for the report, so no badge is drawn.
      if (capChip != null) {
        DsBadge(
          text = capChip,
          colour = down,
        )
      }
    }
  }
}
