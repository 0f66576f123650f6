package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonArray

/** The skills page: the first commit's stats page over the four documents it loads, by position. */
@Composable
internal fun SkillsContent(ls: JsonElement, cplx: JsonElement, topics: JsonElement, cal: JsonElement) {
    StatsPageContent(JsonArray(listOf(ls, cplx, topics, cal)))
}

/** The history page: recent submissions and focus sessions; a submission opens its problem. */
@Composable
internal fun HistoryContent(hist: JsonElement, focus: JsonElement, onOpen: (String) -> Unit) {
    val subs = arr(hist, "items").ifEmpty { arr(hist, "submissions") }
    val sessions = arr(focus, "items")
    StatPage {
        card {
            ChartCard("Focus sessions", "${sessions.size} sessions") {
                // Oldest first, so the bars read left to right in time.
                BarChart(sessions.reversed().takeLast(12).mapIndexed { i, s -> "${i + 1}" to (dbl(s, "minutes") ?: 0.0) })
            }
        }
        heading("Recent submissions")
        rows(subs) { s ->
            StatMiniRow(
                title = str(s, "title") ?: str(s, "titleSlug") ?: "-",
                sub = str(s, "statusDisplay") ?: str(s, "status") ?: str(s, "verdict"),
                right = str(s, "lang"),
                onClick = { str(s, "titleSlug")?.let(onOpen) },
            )
        }
    }
}
