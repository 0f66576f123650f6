/*
 * Composes two chip rows: difficulty, where several values can be on, and solved status, where
 * only one can be on. Each row gets only its own shared state.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsChipRow

internal class DifficultyAndSolvedContent(
    private val diffState: MutableState<Set<String>>,
    private val solvedState: MutableState<String?>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        DsChipRow { DifficultyChipRowContent(diffState)(this) }
        DsChipRow { SolvedChipRowContent(solvedState)(this) }
    }
}
