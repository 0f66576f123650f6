package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

/**
 * The card that holds both the difficulty and solved-status filters, with no subtitle.
 */
internal class DifficultyChartCardContent(
    private val diffState: MutableState<Set<String>>,
    private val solvedState: MutableState<String?>,
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, changed: Int) {
        ChartCard(
            title = "Difficulty and status",
            content = DifficultyAndSolvedContent(diffState, solvedState),
        )
    }
}
