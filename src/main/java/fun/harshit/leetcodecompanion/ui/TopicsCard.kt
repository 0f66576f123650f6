/*
 * Turns each byTopic entry into a prettified name, its solvedPct value and a fracPct label, drawn
 * by HBars against a fixed maximum of 1.0.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import kotlinx.serialization.json.JsonElement

/** "Topics by interview weight" horizontal bars: share solved for the first 15 topics. */
private class TopicsCard(private val element: JsonElement) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ChartCard(
            "Topics by interview weight",
            "Share solved",
        ) {
            val topics = arr(element, "byTopic").take(15)
            HBars(
                data = List(topics.size) { i ->
                    val t = topics[i]
                    // A missing solvedPct uses bar value 0.0, while its label comes from fracPct
                    // given null.
                    Triple(pretty(str(t, "topic") ?: ""), dbl(t, "solvedPct") ?: 0.0, fracPct(dbl(t, "solvedPct")))
                },
                max = 1.0,
            )
        }
    }
}
