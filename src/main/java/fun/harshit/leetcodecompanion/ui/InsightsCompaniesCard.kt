/*
 * Renders a card of how often one problem was asked at companies. The subtitle comes from totals
 * in freq, and horizontal bars show up to twelve companies ranked by times encountered.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.violet
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

@Composable
internal fun LazyItemScope.InsistCompaniesCard(freq: JsonObject, companies: List<JsonElement>) {
        val total = str(freq, "totalTimesEncountered")
        val nCos = str(freq, "companyCount")
        val recent = str(freq, "mostRecentLabel") ?: "-"
        ChartCard(
            title = "Asked at companies",
            subtitle = "$total times across $nCos companies · most recent: $recent",
        ) {
            // A missing or non-numeric count sorts and plots as 0.0, but the label embeds the raw
            // string, so a null count reads "null×".
            val rows = companies.sortedByDescending { dbl(it, "timesEncountered") ?: 0.0 }.take(12).map { c ->
                Triple(str(c, "companyName").orEmpty(), dbl(c, "timesEncountered") ?: 0.0, "${str(c, "timesEncountered")}×")
            }
            HBars(rows, color = violet)
        }
}
