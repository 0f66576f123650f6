/*
 * Renders the stats page as a StatPage of cards, built from the documents at positions 0 to 3 of
 * the state JSON. Position 0 supplies the topic list and the score object s that most cards share.
 * Position 1 supplies time-verdict counts and a second score object. Position 2 supplies per-topic
 * exam metrics, and position 3 feeds the exam card. Missing numbers default to 0.0 and missing
 * topic names to an empty string.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.chartSeries
import `fun`.harshit.core.ds.down
import `fun`.harshit.core.ds.up
import kotlinx.serialization.json.JsonElement

/** The stats page: its cards and their content, built from the documents held in [state]. */
object StatsPageContent {

    @Composable
    operator fun invoke(state: JsonElement) {
        val ex = state.at(3)
        val overview = state.at(0)
        val s = overview.obj("scr")
        // ow and om come from the same document: ow is read whole for the verdict counts, and om
        // is its scr object, shown beside s in OverviewCard.
        val ow = state.at(1)
        val om = state.at(1).obj("scr")
        val tp = state.at(2)

        // Topics with no observationCount count as 0 and are dropped, so the descending sort sees
        // only counts of 1 or more and puts the most observed topic first.
        val topics = overview.arr("topics")
            .filter { (it.int("observationCount") ?: 0) >= 1 }
            .sortedByDescending { it.int("observationCount") }

        StatPage {
            card { ObservedTopicsCard(topics) }
            card { OverviewCard(s, om) }
            card { SolveRateCard(s) }

            card {
                ChartCard("Speed vs expected") {
                    val sd = s.obj("speedDistribution")
                    // The four categories always appear in this fixed order; a missing one is
                    // drawn as a 0.0 bar.
                    BarChart(
                        listOf(
                            "on time" to (sd.dbl("metOrBeatExpected") ?: 0.0),
                            "under half" to (sd.dbl("underHalf") ?: 0.0),
                            "half to expected" to (sd.dbl("halfToExpected") ?: 0.0),
                            "unknown" to (sd.dbl("unknown") ?: 0.0),
                        ),
                        color = chartSeries[1],
                    )
                }
            }

            card {
                ChartCard("Time complexity verdicts") {
                    val counts = ow.obj("timeVerdictDistribution").obj("counts")
                    HBars(
                        counts.entries().filter { (it.second.toString().toDoubleOrNull() ?: 0.0) > 0.0 }.map {
                            Triple(pretty(it.first), it.second.toString().toDouble(), it.second.toString())
                        },
                        color = chartSeries[3],
                    )
                }
            }

            card {
                ChartCard("Strongest topics") {
                    // Scores sit on a 0–100 scale, and the label truncates toward zero, so 87.6 is
                    // shown as "87".
                    HBars(
                        s.arr("strongestTopics")
                            .map { Triple(pretty(it.str("topic") ?: ""), it.dbl("score") ?: 0.0, (it.dbl("score") ?: 0.0).toInt().toString()) },
                        color = up, maxValue = 100.0,
                    )
                }
            }
            card {
                ChartCard("Weakest topics", valueLabel = "With enough evidence") {
                    HBars(
                        s.arr("weakestTopicsWithEnoughEvidence")
                            .map { Triple(pretty(it.str("topic") ?: ""), it.dbl("score") ?: 0.0, (it.dbl("score") ?: 0.0).toInt().toString()) },
                        color = down, maxValue = 100.0,
                    )
                }
            }

            card {
                ChartCard("Exam topic correctness", valueLabel = "Accepted within the exam window") {
                    HBars(
                        tp.arr("topics").map {
                            Triple(
                                pretty(it.str("topic") ?: ""),
                                it.obj("correctness").dbl("value") ?: 0.0,
                                fracPct(it.obj("correctness").dbl("value")),
                            )
                        },
                        color = chartSeries[1], maxValue = 1.0,
                    )
                }
            }
            card {
                ChartCard("First-submit reliability") {
                    // No color is passed, so this chart takes whatever default HBars uses.
                    HBars(
                        tp.arr("topics").map {
                            Triple(
                                pretty(it.str("topic") ?: ""),
                                it.obj("firstSubmitReliability").dbl("value") ?: 0.0,
                                fracPct(it.obj("firstSubmitReliability").dbl("value")),
                            )
                        },
                        maxValue = 1.0,
                    )
                }
            }

            card { ExamCard(ex) }
            card { ExamSummaryCard(tp) }
        }
    }
}
