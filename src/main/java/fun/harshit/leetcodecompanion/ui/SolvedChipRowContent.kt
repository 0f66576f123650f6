/*
 * Offers a three-way solved filter as chips, of which exactly one matches the shared nullable
 * state: null means any, and the strings "false" and "true" mean unsolved and solved.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsChip

internal class SolvedChipRowContent(
    private val solvedState: MutableState<String?>,
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(rowScope: RowScope) {
        listOf(Pair(null, "Any"), Pair("false", "Unsolved"), Pair("true", "Solved")).forEach { (value, label) ->
            val selected = solvedState.value == value
            DsChip(label, selected, remember(solvedState, value) { { setSolvedFilter(solvedState, value) } })
        }
    }

    companion object {

        private fun setSolvedFilter(solvedState: MutableState<String?>, value: String?) {
            // Unlike the toggles elsewhere, this assigns outright, so clicking the selected chip
            // keeps it selected.
            solvedState.value = value
        }
    }
}
