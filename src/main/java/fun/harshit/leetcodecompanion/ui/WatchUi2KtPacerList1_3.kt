/*
 * Binds three watch settings in WatchDoc to controls: a slider for buzz strength and switches for
 * Do Not Disturb and the stealth screen. Each control reads its current value from d and reports
 * each change to onEdit as a transform. The new value only appears after onEdit produces an
 * updated document and this composable is drawn again with it.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsSliderRow
import `fun`.harshit.core.ds.DsSwitchRow

internal class WatchUi2KtPacerList1_3(
    private val d: WatchDoc,
    private val onEdit: (WatchDoc.() -> WatchDoc) -> Unit,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The slider spans 20 to 100 with 15 steps. The label shows the stored integer followed by
        // "%".
        DsSliderRow(
            title = "Buzz strength",
            value = d.hapticStrength.toFloat(),
            range = 20f..100f,
            steps = 15,
            valueText = "${d.hapticStrength}%",
            onValueChange = { v ->
                onEdit(fun WatchDoc.(): WatchDoc = this.withHapticStrength(v.toInt()))
            },
        )
        DsSwitchRow(
            title = "Silence notifications during a timeline",
            supporting = "Do not disturb while a timeline runs.",
            checked = d.dnd,
            onCheckedChange = { on ->
                onEdit(fun WatchDoc.(): WatchDoc = this.withDnd(on))
            },
        )
        DsSwitchRow(
            title = "Stealth screen",
            supporting =
                "The screen stays dark while a timeline runs. Only the buzzes " +
                    "tell you where you are.",
            checked = d.stealthScreen,
            onCheckedChange = { on ->
                onEdit(fun WatchDoc.(): WatchDoc = this.withStealthScreen(on))
            },
        )
    }
}
