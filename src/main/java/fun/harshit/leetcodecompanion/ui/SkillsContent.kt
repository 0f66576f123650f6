package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** The skills page: topic mastery, rating calibration, retries per solve, and the skills to work on next. */
@Composable
internal fun SkillsContent(ls: JsonElement, cplx: JsonElement, topics: JsonElement, cal: JsonElement) {
    // Most-practised topics first; topics with no mastery estimate are left out.
    val known = (arr(ls, "topics").ifEmpty { arr(topics, "topics") })
        .filter { dbl(it, "pKnow") != null }
        .sortedByDescending { dbl(it, "total") ?: dbl(it, "observationCount") ?: 0.0 }
    StatPage {
        if (known.isNotEmpty()) card { TopicMasteryCard(known)() }
        card { RatingCalibrationCard(cal)() }
        obj(cplx, "scr")?.let { scr -> card { RetriesCard(scr)() } }
        val skills = arr(ls, "skills")
        if (skills.isNotEmpty()) {
            heading("Work on next")
            rows(skills) { StatsSkillCard(it) }
        }
    }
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
