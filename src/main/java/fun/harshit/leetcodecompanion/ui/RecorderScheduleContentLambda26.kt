/*
 * Draws one toggle for capAutoPause in DataSettings. A change is sent to onData as a copy with
 * only that field replaced.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsToggleRow
import `fun`.harshit.leetcodecompanion.ambient.DataSettings

internal class RecorderScheduleContentLambda26(
    private val `data`: DataSettings,
    private val onData: (DataSettings) -> Unit,
) {
    @Composable
    fun invoke() {
        val settings = this@RecorderScheduleContentLambda26.`data`
        val onData = this@RecorderScheduleContentLambda26.onData
        val capAutoPause: Boolean = settings.capAutoPause
        // Keying on settings makes each toggle copy the newest DataSettings, so other fields such
        // as capGb or wifiOnly keep their latest values.
        val onChange =
            remember(
                onData,
                settings,
            ) {
                { it: Boolean -> onData(settings.copy(capAutoPause = it)) }
            }
        DsToggleRow(
            label = "Pause uploads on mobile data at the cap",
            checked = capAutoPause,
            onChange = onChange,
            description = "At 80% you get a warning. At 100% uploads wait for Wi-Fi and chunks keep queueing; listening never stops silently.",
        )
    }
}
