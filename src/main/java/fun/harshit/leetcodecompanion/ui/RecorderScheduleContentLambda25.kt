/*
 * Draws one selectable chip for each value in DataCap.OPTIONS_GB, labelled by DataCap.label. A
 * chip shows as selected when its value equals settings.capGb. A click sends a copy of settings
 * with capGb set to that chip's value.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsChip
import `fun`.harshit.leetcodecompanion.ambient.DataCap
import `fun`.harshit.leetcodecompanion.ambient.DataSettings

internal class RecorderScheduleContentLambda25(
    private val `data`: DataSettings,
    private val onData: (DataSettings) -> Unit,
) {
    @Composable
    fun invoke(
        scope: FlowRowScope,
    ) {
        val settings = this@RecorderScheduleContentLambda25.`data`
        val onData = this@RecorderScheduleContentLambda25.onData
        for (n in DataCap.OPTIONS_GB) {
            val gb: Int = n
            val label: String = DataCap.label(gb)
            // If capGb matches none of the options, no chip is selected.
            val sel: Boolean = settings.capGb == gb
            // gb is a key, so each chip's lambda stays bound to its own value. If the option list
            // changes and a slot now holds a different value, a new lambda is built instead of
            // sending the old value.
            val onClick =
                remember(
                    onData,
                    settings,
                    gb,
                ) {
                    { onData(settings.copy(capGb = gb)) }
                }
            DsChip(
                label = label,
                selected = sel,
                onClick = onClick,
            )
        }
    }
}
