/*
 * Renders the headline section of question statistics: bullet sentences built from the acceptance,
 * question-number, difficulty-mix, rating and predictability objects, then a column of range
 * charts and a closing note. Each bullet reads fixed percentile keys (p10 to p90) from its object.
 * The rating bullet and rating chart appear only when a rating median is present, and the
 * predictability bullet appears only when a verdict exists.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import kotlinx.serialization.json.JsonObject

/** Headline numbers, candle ranges, and difficulty mix. */
@Composable
internal fun headlineContent(
    acceptance: JsonObject?,
    catalog: JsonObject?,
    feel: String,
    questionNumber: JsonObject?,
    difficultyMix: JsonObject?,
    rating: JsonObject?,
    predictability: JsonObject?,
    catalogMedian: Double?,
    question: JsonObject?,
) {
        // A point-by-point read of the section, headline first, followed by the range charts.
        val accP25 = percentile(acceptance, "p25")
        val accP75 = percentile(acceptance, "p75")
        val accP50 = percentile(acceptance, "p50")
        val accP10 = percentile(acceptance, "p10")
        val accP90 = percentile(acceptance, "p90")
        val catalogAcP50 = percentile(catalog, "p50")
        Bullet("Acceptance rate: half of the questions asked sit between $accP25% and $accP75% (median $accP50%); 80% fall between $accP10% and $accP90%. The average catalog question is $catalogAcP50%, so they pick $feel questions.")
        val numberP50 = percentile(questionNumber, "p50")
        val numberP25 = percentile(questionNumber, "p25")
        val numberP75 = percentile(questionNumber, "p75")
        val numberP90 = percentile(questionNumber, "p90")
        val numberP75Val = jd(questionNumber, "p75")
        // The closing sentence depends on the 75th-percentile question number. With p75 = 1200 the
        // classic-list line is shown, and with p75 = 2000 the newer-questions line is shown. A
        // null p75 falls back to 0.0 and so selects the classic line.
        val freedom =
            if ((numberP75Val ?: 0.0) < 1500.0) {
                "Almost everything comes from the older, classic part of the list."
            } else {
                "A real share comes from newer questions - don't stop at the classic list."
            }
        Bullet("Question number: median #$numberP50; middle 50% between #$numberP25 and #$numberP75; 90% are below #$numberP90. $freedom")
        // Builds text such as "20% Easy, 55% Medium, 25% Hard" from fractional shares: 0.553 times
        // 100 rounds to 55, and a missing share shows as 0%. Each share is rounded on its own, so
        // the three need not sum to 100.
        val mix =
            listOf("Easy", "Medium", "Hard").joinToString(", ") { d ->
                "${Math.round((jd(difficultyMix, d) ?: 0.0) * 100)}% $d"
            }
        Bullet("Difficulty mix of what's asked: $mix.")
        if (jd(rating, "p50") != null) {
            val ratingP50 = percentile(rating, "p50")
            val ratingP25 = percentile(rating, "p25")
            val ratingP75 = percentile(rating, "p75")
            Bullet("Contest-style rating (when known): median $ratingP50, middle 50% $ratingP25 - $ratingP75.")
        }
        val verdict = js(predictability, "verdict")
        if (verdict != null) Bullet("Predictability: $verdict")
        Column(
            modifier = Modifier.padding(top = Ds.space.s),
            verticalArrangement = Arrangement.spacedBy(Ds.space.m),
        ) {
            IntelRange(
                "Acceptance",
                acceptance,
                catalogMedian,
                0.0,
                100.0,
                unit = "%",
            )
            // The question-number chart uses a fixed 0 to 4100 axis. Its reference value is the
            // p50 inside the question's catalogId entry.
            IntelRange(
                "Question #",
                questionNumber,
                jd(jo(question, "catalogId"), "p50"),
                0.0,
                4100.0,
            )
            // This uses the same rating-median check as the bullet above, so the rating chart and
            // the rating bullet appear together. The axis spans 1000 to 3500 with no reference
            // value.
            if (jd(rating, "p50") != null) {
                IntelRange("Contest rating", rating, null, 1000.0, 3500.0)
            }
        }
        Note(
            "Whisker = middle 80%, box = middle 50%, tick = median, ◆ = typical for the whole catalog. Weighted by how often each question is reported.",
        )
    }
