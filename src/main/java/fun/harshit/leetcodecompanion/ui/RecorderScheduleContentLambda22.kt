/*
 * Draws one toggle that edits wifiOnly in DataSettings. A change is sent to onData as a copy with
 * only that field replaced.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsToggleRow
import `fun`.harshit.leetcodecompanion.ambient.DataSettings

internal class RecorderScheduleContentLambda22(
  private val `data`: DataSettings,
  private val onData: (DataSettings) -> Unit,
) {
  @Composable
  fun invoke() {
    val settings = this@RecorderScheduleContentLambda22.`data`
    val onData = this@RecorderScheduleContentLambda22.onData
    val wifiOnly: Boolean = settings.wifiOnly
    // Keying on settings keeps the copy current, so other DataSettings fields are not reset by an
    // older snapshot.
    val onChange = remember(onData, settings) { { it: Boolean -> onData(settings.copy(wifiOnly = it)) } }
    DsToggleRow(
      label = "Upload on Wi-Fi only",
      checked = wifiOnly,
      onChange = onChange,
      description = "On: chunks wait on the phone while you are on mobile data and are sent on Wi-Fi (an unmetered network). Up to 600 chunks or 150 MB are kept for 12 h; the oldest go first when full.",
    )
  }
}
