/*
 * Builds the contest-rating chart card from the current rating object and the history list. The
 * subtitle shows rank and attended-contest count, or a placeholder when there is no current
 * object. The card holds a stat for the current rating, a line chart once there are at least two
 * history points, and text rows for the last five contests, newest first.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.textLo
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

internal class RatingCardContent(
    private val cur: JsonObject?,
    private val hist: List<JsonElement>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        val noRanking = "No ranking yet - attend more contests"
        val builtSubtitle = if (cur != null) {
            "Rank ${cur.str("globalRanking")} · ${cur.str("attendedContestsCount")} contests"
        } else {
            noRanking
        }
        ChartCard(
            title = "Your contest rating",
            subtitle = builtSubtitle,
        ) {
            // Headline stats
            if (cur != null) {
                // toInt truncates, so 1834.7 shows as "1834"; a missing rating shows "-".
                val rating = cur.dbl("rating")?.toInt()?.toString() ?: "-"
                Stat(rating, "rating")
            }
            // Rating over time
            if (hist.size >= 2) LineChart(hist.mapNotNull { it.dbl("rating") })
            // Recent contests table
            val recent = hist.takeLast(5).reversed()
            // Given history in order oldest to newest, eight entries give entries 8, 7, 6, 5 and
            // 4, in that order.
            for (h in recent) {
                val t = h.str("title")
                // Missing fields print as "null" in the row text below.
                val r = h.dbl("rating")?.toInt()
                val rk = h.str("ranking")
                val s = h.str("problemsSolved")
                Text("$t: rating $r · rank $rk · $s solved", style = Ds.type.secondary, color = textLo)
            }
        }
    }
}
