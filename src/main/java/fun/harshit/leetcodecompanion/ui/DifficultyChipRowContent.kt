/*
 * Draws one toggle chip for each entry of difficulties, marked with the dot from difficultyColor.
 * A click adds or removes that difficulty in the shared set.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsChip

internal class DifficultyChipRowContent(
    private val diffState: MutableState<Set<String>>,
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(rowScope: RowScope) {
        difficulties.forEach { d ->
            val selected = d in diffState.value
            val onClick: () -> Unit = remember(diffState, d) { { toggleDifficulty(diffState, d) } }
            DsChip(d, selected, onClick, dot = difficultyColor(d))
        }
    }

    companion object {

        private fun toggleDifficulty(diffState: MutableState<Set<String>>, d: String) {
            // Any number may be selected at once; e.g. a set {d} toggled with d becomes empty, and
            // an empty set leaves no chip selected.
            diffState.value = if (d in diffState.value) diffState.value - d else diffState.value + d
        }
    }
}
