/*
 * Leading slot of a session problem row, showing the problem's solved state.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable

internal class SessionProblemLambda2(
    private val problem: SessionProblem
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        DoneMark(problem.solved)
    }
}
