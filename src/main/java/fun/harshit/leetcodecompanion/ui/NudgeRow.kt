/*
 * A switch bound to doc.revisionNudge, which passes each toggle straight to onNudge with no local
 * state.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsSwitchRow

@Composable
private fun NudgeRow(doc: WatchDoc, onNudge: (Boolean) -> Unit) {
    DsSwitchRow(
        label = "Nudge me when cards are due",
        checked = doc.revisionNudge,
        onCheckedChange = onNudge,
    )
}
