/*
 * Draws a bar per topic showing the estimated chance the user knows it.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.up
import kotlinx.serialization.json.JsonElement

@Composable
internal fun LazyItemScope.InsightsTopicsCard(topics: List<JsonElement>) {
        ChartCard("Your mastery of its topics") {
            val rows = topics.map { t ->
                val p = dbl(t, "pKnow") ?: 0.0
                Triple(str(t, "topic").orEmpty(), p * 100, fracPct(dbl(t, "pKnow")))
            }
            HBars(rows, color = up, maxValue = 100.0)
        }
}
