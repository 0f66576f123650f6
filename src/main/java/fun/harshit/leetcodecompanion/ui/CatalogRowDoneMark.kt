/*
 * Shows the done mark for one catalog problem, based on its solved flag.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable

internal class CatalogRowDoneMark(private val problem: CatalogProblem) {
    @Composable
    fun invoke() {
        DoneMark(problem.solved)
    }
}
