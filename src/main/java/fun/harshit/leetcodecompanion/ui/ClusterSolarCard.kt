/*
 * Maps each sector JSON object into a Bubble whose values are its solved fraction, zero and its
 * problem count, coloured by progress, and shows them in a solar plot card.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import kotlinx.serialization.json.JsonElement

@Composable
fun ClusterSolarCard(sectors: List<JsonElement>) {
    val bubbles = sectors.map { s ->
        val total = (dbl(s, "totalCount") ?: 0.0).coerceAtLeast(1.0)
        val solved = dbl(s, "solvedCount") ?: 0.0
        Bubble(
            solved / total, 0.0, total, progressColor(solved / total),
            str(s, "sectorName").orEmpty(),
            "${solved.toInt()}/${total.toInt()} solved (${(100 * solved / total).toInt()}%)",
        )
    }
    ChartCard("Solar system", "Every topic sector as a planet") { ClusterSolarPlotContent(bubbles) }
}
