/*
 * Shows topic mastery twice from the same ordered list. A radar covers the first 8 topics using
 * the raw pKnow values, and horizontal bars cover the first 15 with pKnow scaled to percent.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import kotlinx.serialization.json.JsonElement

class TopicMasteryCard(
    private val known: List<JsonElement>,
) {
    @Composable
    operator fun invoke() {
        ChartCard(
            title = "Topic mastery",
            subtitle = "Probability you know it, most-practised topics",
        ) {
            // Radar for the first 8 topics, bars (in percent) for the first 15
            val titles = known.take(8).map { Pair(pretty(str(it, "topic") ?: ""), dbl(it, "pKnow") ?: 0.0) }
            // A pKnow of 0.837 becomes a bar of 83.7 labelled "83%", because toInt truncates, and
            // a missing pKnow gives 0.
            val bars = known.take(15).map { p ->
                Triple(pretty(str(p, "topic") ?: ""), (dbl(p, "pKnow") ?: 0.0) * 100, "${((dbl(p, "pKnow") ?: 0.0) * 100).toInt()}%")
            }
            val list = titles
            val item = bars
            // The radar gets unscaled pKnow values, while the bars are multiplied by 100 to match
            // their maxValue of 100.0.
            Radar(
                entries = list,
            )
            HBars(
                entries = item,
                maxValue = 100.0,
            )
        }
    }
}
