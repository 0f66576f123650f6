/*
 * Draws a catalog problem's trailing content by passing its slug, platform and uid to
 * ProblemTrailing.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable

internal class CatalogRowTrailing(private val problem: CatalogProblem) {
    @Composable
    fun invoke() {
        ProblemTrailing(
            slug = problem.slug,
            platform = problem.platform,
            uid = problem.uid
        )
    }
}
