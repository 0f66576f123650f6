/*
 * Maps each cluster to a Bubble placed by its solved fraction, with y fixed at 0 and radius equal
 * to the sector total, and shows them in a SolarPlot.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import kotlinx.serialization.json.JsonElement

@Composable
internal fun GapsSolarCard(d: JsonElement) {
    val solar = arr(d, "clusters").map { c ->
        val total = (dbl(c, "totalInSector") ?: 0.0).coerceAtLeast(1.0)
        val unsolved = dbl(c, "unsolvedInSector") ?: 0.0
        // For example, 3 unsolved of 12 gives 0.75 for both the position and the colour.
        val solvedFrac = 1.0 - unsolved / total
        Bubble(x = solvedFrac, y = 0.0, r = total, color = progressColor(solvedFrac),
            label = str(c, "sectorName").orEmpty(), sub = "${unsolved.toInt()} of ${total.toInt()} unsolved")
    }
    ChartCard("Gap solar system", "Your biggest gaps orbit far from the sun") {
        SolarPlot(solar, "your gaps")
    }
}
