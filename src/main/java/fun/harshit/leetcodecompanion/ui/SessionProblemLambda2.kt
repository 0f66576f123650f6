package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composer

/**
 * Leading slot of a problem row: a done mark driven by problem.solved.
 */
internal class SessionProblemLambda2(
    private val problem: SessionProblem
) : Function2<Composer, Int, Unit> {

    override fun invoke(p0: Composer, p1: Int) {
        if ((p1 and 3) == 2 && p0.skipping) {
            p0.skipToGroupEnd()
            return
        }
        DoneMark(problem.solved, null, p0, 0, 2)
    }
}
