/*
 * Shows a bar chart of the retries that solved problems needed. The counts come from the SCR
 * JSON's retryDistribution object, in the buckets none, 1-2, 3+ and unknown.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import kotlinx.serialization.json.JsonObject

class RetriesCard(
    private val scr: JsonObject,
) {
    @Composable
    operator fun invoke() {
        ChartCard(
            title = "Retries per solved problem",
        ) {
            val retries = obj(scr, "retryDistribution")
            // The buckets keep this fixed order, and a missing bucket is drawn as 0 instead of
            // being left out.
            BarChart(
                data = listOf(
                    Pair("none", dbl(retries, "none") ?: 0.0),
                    Pair("1-2", dbl(retries, "oneToTwo") ?: 0.0),
                    Pair("3+", dbl(retries, "threePlus") ?: 0.0),
                    Pair("unknown", dbl(retries, "unknown") ?: 0.0),
                ),
            )
        }
    }
}
