/*
 * Draws five filter chips and ties selection to one shared integer: a chip shows as selected when
 * the value equals its position, and tapping it stores that position.
 */
package `fun`.harshit.core.ds

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

/** Row of filter chips; the chip at the stored index is selected. */
internal class RestyledChipRow(
    private val chipIndex: MutableIntState
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        val chips = listOf("All", "Unread", "Flagged", "Archive", "Drafts")
        // A stored value outside 0..4 leaves no chip selected.
        chips.forEachIndexed { i, label ->
            DsChip(
                label = label,
                selected = chipIndex.intValue == i,
                onClick = { chipIndex.intValue = i }
            )
        }
    }
}
