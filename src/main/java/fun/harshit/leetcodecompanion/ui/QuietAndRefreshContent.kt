/*
 * Draws the watch's timing settings straight from the doc and reports every change through
 * callbacks rather than holding copies of its own. The only state it writes is the caller-owned
 * timeFor, which it sets but never reads or clears.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsStepper
import `fun`.harshit.core.ds.DsSwitchRow

/**
 * Refresh interval, clock format and quiet hours. The quiet-hours buttons set [timeFor] to "from" or "to"
 * to say which end of the window is being changed.
 */
@Composable
internal fun QuietAndRefreshContent(
    doc: WatchDoc,
    onRefresh: (Int) -> Unit,
    on24h: (Boolean) -> Unit,
    onQuiet: (Boolean, String, String) -> Unit,
    timeFor: MutableState<String?>
) {
    // The stepper shows doc.refreshMinutes and passes new counts to onRefresh, with
    // WatchLimits.REFRESH and 5 passed through to it as given.
    DsStepper("Refresh every", doc.refreshMinutes, onRefresh, Modifier, " min", WatchLimits.REFRESH, 5)
    DsSwitchRow("24-hour clock", doc.show24h, on24h)
    // Flipping the switch resends the current quietFrom and quietTo alongside the new flag, so
    // onQuiet always gets the whole window. For example, turning it off sends (false, quietFrom,
    // quietTo) unchanged, so the times survive being switched off and on again.
    DsSwitchRow(
        "Quiet hours",
        doc.quietEnabled,
        { onQuiet(it, doc.quietFrom, doc.quietTo) },
        Modifier,
        "No buzzes and a dimmer face in this window."
    )
    // The from and to buttons only appear while quiet hours are on.
    if (doc.quietEnabled) {
        // Both buttons take weight 1f, so they split the row evenly.
        Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.s)) {
            DsButton(
                "From " + doc.quietFrom,
                { timeFor.value = "from" },
                Modifier.weight(1f),
                DsButtonStyle.Tonal,
                contentDescription = "Quiet hours start, ${doc.quietFrom}. Change."
            )
            DsButton(
                "To " + doc.quietTo,
                { timeFor.value = "to" },
                Modifier.weight(1f),
                DsButtonStyle.Tonal,
                contentDescription = "Quiet hours end, ${doc.quietTo}. Change."
            )
        }
    }
}
