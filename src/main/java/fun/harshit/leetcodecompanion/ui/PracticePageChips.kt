/*
 * Draws one chip per preset size, each reading and writing the shared problemCount state, so
 * tapping one selects it and deselects the rest.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import `fun`.harshit.core.ds.DsChip

/** Chips for picking how many problems a practice set holds. */
@Composable
internal fun PracticePageChips(
    problemCount: MutableIntState,
) {
    // Only these four presets are offered; if problemCount holds any other value, no chip is shown
    // as selected.
    listOf(5, 8, 12, 20).forEach { count ->
        DsChip(
            count.toString(),
            problemCount.intValue == count,
            { problemCount.intValue = count },
            contentDescription = "$count problems",
        )
    }
}
