package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** The topics with observations, most observed first, as the topic mastery card shows them. */
@Composable
internal fun ObservedTopicsCard(topics: List<JsonElement>) {
    TopicMasteryCard(topics)()
}

/** The solve record's headline: the overall and per-difficulty SCR of [s], and of the exams alone ([om]). */
@Composable
internal fun OverviewCard(s: JsonObject?, om: JsonObject?) {
    if (s != null) ScrCard(s, om ?: JsonObject(emptyMap()))()
}

/** How many tries the solved problems took, from the solve record [s]. */
@Composable
internal fun SolveRateCard(s: JsonObject?) {
    if (s != null) RetriesCard(s)()
}

/** The calibration document [ex]: each tried problem's community rating against your rating at the time. */
@Composable
internal fun ExamCard(ex: JsonElement) {
    RatingCalibrationCard(ex)()
}

/** The exam topics in figures: how many topics the exams held, and their mean correctness and first-submit reliability. */
@Composable
internal fun ExamSummaryCard(tp: JsonElement) {
    val held = tp.arr("topics").filter { it.obj("correctness")?.dbl("value") != null }
    fun mean(key: String) = held.mapNotNull { it.obj(key)?.dbl("value") }.takeIf { it.isNotEmpty() }?.average()
    ChartCard("Exam summary", "${held.size} topics held in exams") {
        StatGrid(
            listOf(
                held.size.toString() to "topics",
                fracPct(mean("correctness")) to "correctness",
                fracPct(mean("firstSubmitReliability")) to "first-submit reliability",
            ),
        )
    }
}
