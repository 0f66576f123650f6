/*
 * Renders one chip for each entry of ReviewReasons.CHIPS, with the chosen reasons kept together as
 * a single string in picked. ReviewReasons.picked reads that string and ReviewReasons.toggle
 * returns a new one, so each tap writes the state and recomposes every chip with fresh selection.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsChip
import `fun`.harshit.leetcodecompanion.study.reels.ReviewReasons

// One chip per canned reason; tapping a chip toggles it in the picked reasons.
private class NeedsChangesChip(
    private val picked: MutableState<String>
) {

    @Composable
    operator fun invoke() {
        ReviewReasons.CHIPS.forEach { reason ->
            val selected = ReviewReasons.picked(picked.value).contains(reason)
            val onClick = remember(picked, reason) {
                {
                    picked.value = ReviewReasons.toggle(picked.value, reason)
                    Unit
                }
            }
            // The description appends ", selected" so screen readers announce the chip's state,
            // not only its text.
            DsChip(
                text = reason,
                selected = selected,
                onClick = onClick,
                contentDescription = reason + if (selected) ", selected" else ""
            )
        }
    }
}
