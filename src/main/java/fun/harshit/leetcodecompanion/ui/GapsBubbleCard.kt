/*
 * Turns each entry of the "clusters" array into a Bubble, with unsolved count as x, score as y and
 * sector total as radius, and draws them in a BubblePlot inside a ChartCard.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import kotlinx.serialization.json.JsonElement

@Composable
internal fun GapsBubbleCard(d: JsonElement) {
    val bubbles = arr(d, "clusters").map { c ->
        val total = dbl(c, "totalInSector") ?: 0.0
        // Clamping to at least 1 keeps the divisions below finite when totalInSector is missing or
        // zero.
        val safeTotal = total.coerceAtLeast(1.0)
        // Despite its name, gap is the solved fraction: 4 of 10 unsolved gives 0.6, which picks
        // the colour.
        val neglect = dbl(c, "unsolvedInSector") ?: 0.0; val gap = 1.0 - neglect / safeTotal
        val score = dbl(c, "score") ?: 0.0
        Bubble(x = neglect, y = score, r = safeTotal, color = progressColor(gap),
            label = str(c, "sectorName").orEmpty(), sub = "score ${"%.2f".format(dbl(c, "score") ?: 0.0)}, ${neglect.toInt()} of ${safeTotal.toInt()} unsolved")
    }
    ChartCard("Gap plot", "Higher = more neglected. Right = more left to solve.") {
        BubblePlot(bubbles, "unsolved problems", "neglect score")
    }
}
