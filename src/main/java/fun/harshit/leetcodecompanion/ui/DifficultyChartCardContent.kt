/*
 * Wraps the difficulty and solved-status rows in a chart card with no subtitle. The LazyItemScope
 * parameter lets it serve as a lazy list item and is not otherwise used.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class DifficultyChartCardContent(
    private val diffState: MutableState<Set<String>>,
    private val solvedState: MutableState<String?>,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(lazyItemScope: LazyItemScope) {
        ChartCard(
            title = "Difficulty and status",
            content = { DifficultyAndSolvedContent(diffState, solvedState)() },
        )
    }
}
