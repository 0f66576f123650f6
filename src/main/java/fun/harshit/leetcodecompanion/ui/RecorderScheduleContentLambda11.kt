/*
 * Draws one toggle that edits the lowLatency field of CaptureSettings. A change is sent to
 * onCapture as a copy of capture with only that field replaced. The switch position comes from
 * lowEff rather than from capture.lowLatency.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsToggleRow
import `fun`.harshit.leetcodecompanion.ambient.CaptureSettings

internal class RecorderScheduleContentLambda11(
  private val lowEff: Boolean,
  private val onCapture: (CaptureSettings) -> Unit,
  private val capture: CaptureSettings,
) {
  @Composable
  fun invoke() {
    val checked: Boolean = this@RecorderScheduleContentLambda11.lowEff
    val onCapture = this@RecorderScheduleContentLambda11.onCapture
    val capture = this@RecorderScheduleContentLambda11.capture
    // The keys make sure the lambda copies the newest capture. If it held an older capture, a
    // toggle would write back stale values for every other field.
    val onChange = remember(onCapture, capture) {
      { it: Boolean -> onCapture(capture.copy(lowLatency = it)) }
    }
    DsToggleRow(
      label = "Low latency",
      checked = checked,
      onChange = onChange,
      description = "Cuts chunks at speech pauses so words reach the server within seconds, and sends no silence (one 5 s check-in chunk after 5 quiet minutes). On by default while the length is Auto and the local engine is online.",
    )
  }
}
