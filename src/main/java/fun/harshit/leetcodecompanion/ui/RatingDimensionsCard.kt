/*
 * Draws one horizontal bar per rating dimension on a fixed 0–10 scale. Each bar's length is the
 * dimension's final average, and its caption shows how the average moved from the first exams to
 * the latest.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.chartSeries
import kotlinx.serialization.json.JsonElement

class RatingDimensionsCard(
    private val tp: JsonElement,
) {
    @Composable
    operator fun invoke() {
        ChartCard(
            title = "Rating dimensions",
            subtitle = "First exams to latest exams (out of 10)",
        ) {
            val dimensions = arr(tp, "ratingDimensions")
            val bars = dimensions.map { d ->
                val dimension = str(d, "dimension") ?: ""
                // The Triple is label, bar value and caption. A missing finalAvg draws a
                // zero-length bar, and initialAvg 6.14 with finalAvg 7.96 captions as "6.1 to
                // 8.0".
                Triple(
                    pretty(dimension),
                    dbl(d, "finalAvg") ?: 0.0,
                    "${"%.1f".format(dbl(d, "initialAvg") ?: 0.0)} to ${"%.1f".format(dbl(d, "finalAvg") ?: 0.0)}",
                )
            }
            HBars(
                entries = bars,
                color = chartSeries[0],
                maxValue = 10.0,
            )
        }
    }
}
