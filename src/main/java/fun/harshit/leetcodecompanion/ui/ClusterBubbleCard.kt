/*
 * Turns each sector JSON object into a Bubble holding its problem count, percent solved, problems
 * left, a progress colour, its name and a summary label, then shows all bubbles in a chart card.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import kotlinx.serialization.json.JsonElement

@Composable
fun ClusterBubbleCard(sectors: List<JsonElement>) {
    val bubbles = sectors.map { s ->
        val total = (dbl(s, "totalCount") ?: 0.0).coerceAtLeast(1.0)
        val solved = dbl(s, "solvedCount") ?: 0.0
        // For 30 solved of 120, the values passed are 120, 25.0 and 90.0.
        Bubble(
            total, 100 * solved / total, total - solved, progressColor(solved / total),
            str(s, "sectorName").orEmpty(),
            "${total.toInt()} problems, ${(100 * solved / total).toInt()}% solved, ${(total - solved).toInt()} left",
        )
    }
    ChartCard("Cluster map", "Big sectors on the right, well-covered sectors at the top") { ClusterBubblePlotContent(bubbles) }
}
