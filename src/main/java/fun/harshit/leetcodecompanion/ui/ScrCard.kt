/*
 * Presents the solution complexity rating. A subtitle gives confidence and attempt counts, a stat
 * grid shows the overall score from all history and, when present, from exams only, and Easy,
 * Medium and Hard scores appear as bars on a 0–100 scale. Everything except the exam-only figure
 * comes from scr.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.chartSeries
import kotlinx.serialization.json.JsonObject

class ScrCard(
    private val scr: JsonObject,
    private val examScr: JsonObject,
) {
    @Composable
    operator fun invoke() {
        // Missing fields fall back to text defaults, so the subtitle still reads, for example,
        // "Confidence: n/a · 0 solved / 0 failed attempts".
        val confidence = str(scr, "confidence") ?: "n/a"

        val solved = str(scr, "solvedAttemptCount") ?: "0"

        val failed = str(scr, "failedAttemptCount") ?: "0"
        ChartCard(
            title = "Solution complexity rating (SCR)",
            subtitle = "Confidence: $confidence · $solved solved / $failed failed attempts",
        ) {
            // The exam-only figure is shown only when present
            val list = buildList {
                // toInt truncates, so 72.9 shows as 72, and a missing overall score shows as 0.
                add(Pair((dbl(scr, "overallSCR") ?: 0.0).toInt().toString(), "overall SCR (all history)"))
                dbl(examScr, "overallSCR")?.let { add(Pair(it.toInt().toString(), "in exams only")) }
            }
            StatGrid(list)
            val bars = listOf("Easy", "Medium", "Hard").map { difficulty ->
                val diffScore = dbl(obj(obj(scr, "byDifficulty"), difficulty), "score")
                // A null score still draws a zero-length bar but is labelled n/a rather than 0,
                // which keeps "no data" apart from a real zero.
                Triple(
                    difficulty,
                    diffScore ?: 0.0,
                    if (diffScore == null) "n/a" else diffScore.toInt().toString(),
                )
            }
            HBars(
                entries = bars,
                color = chartSeries[0],
                maxValue = 100.0,
            )
        }
    }
}
