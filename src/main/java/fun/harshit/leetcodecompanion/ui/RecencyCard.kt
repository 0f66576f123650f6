/*
 * Draws one bar per recency bucket, keys 1 to 4 in that order, in a ChartCard, naming each from
 * labels or as Bucket k.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.chartSeries
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * "How recently asked" horizontal bars in fixed recency order. Bars are scaled to
 * the largest bucket total; the solved bar uses chartSeries[1].
 */
internal class RecencyCard(
    private val element: JsonElement,
    private val labels: JsonObject?,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        fun total(m: JsonElement?) = (dbl(m, "solved") ?: 0.0) + (dbl(m, "unsolved") ?: 0.0)
        val order = listOf("1", "2", "3", "4")
        val data = buildList {
            for (k in order) {
                val m = obj(obj(element, "recency"), k)
                // Buckets totalling zero, e.g. 0 solved and 0 unsolved, get no bar.
                if (total(m) != 0.0) {
                    // Bar length is the solved count; its text pairs it with the total, e.g. 3/7.
                    add(Triple(str(labels, k) ?: "Bucket $k", dbl(m, "solved") ?: 0.0, "${str(m, "solved") ?: "0"}/${total(m).toInt()}"))
                }
            }
        }
        // This scans every key in recency, not only 1 to 4, and is null when there are none.
        val maxBar = entries(obj(element, "recency")).map { total(it.second) }.maxOrNull()
        ChartCard(
            "How recently asked",
            "Solved vs unsolved per recency bucket",
        ) {
            HBars(data, valueColor = chartSeries[1], max = maxBar)
        }
    }
}
