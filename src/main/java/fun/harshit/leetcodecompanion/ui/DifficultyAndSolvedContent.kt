package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsChipRow

internal class DifficultyAndSolvedContent(
    private val diffState: MutableState<Set<String>>,
    private val solvedState: MutableState<String?>,
) : Function2<Composer, Int, Unit> {

    /**
     * Two separate rows: the difficulty chips and the solved-status chips.
     */
    override fun invoke(composer: Composer, changed: Int) {
        DsChipRow(content = DifficultyChipRowContent(diffState))
        DsChipRow(content = SolvedChipRowContent(solvedState))
    }
}
