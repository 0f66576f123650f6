/*
 * Draws a study-plan donut of solved versus remaining problems, titled from the plan metadata with
 * "Study plan" as the fallback.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.line
import `fun`.harshit.core.ds.up
import kotlinx.serialization.json.JsonObject

@Composable
internal fun PlanPageSolvedCard(meta: JsonObject?, solved: Double, total: Double) {
    ChartCard(
        title = str(meta, "title") ?: "Study plan",
        subtitle = str(meta, "summary")
    ) {
        // The centre text truncates both counts with toInt; solved 12 and total 10 give segments
        // 12 and 0 and the centre "12/10".
        Donut(
            segments = listOf(
                Triple(
                    "Solved",
                    solved,
                    up
                ),
                // Remaining count, never negative
                Triple(
                    "To do",
                    solved.let { total.minus(it).coerceAtLeast(0.0) },
                    line
                ),
            ),
            centerText = "${solved.toInt()}/${total.toInt()}"
        )
    }
}
