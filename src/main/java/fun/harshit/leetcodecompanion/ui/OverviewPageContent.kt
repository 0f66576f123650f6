/*
 * Renders the overview stats page from a JSON array: the first element is a summary object, and
 * the second is passed unchanged to the rating card. The invoke method pulls nested objects,
 * arrays and scalars out of the summary with small lookup helpers. It then lays out a StatPage in
 * a fixed order: cards, charts and two lists of problem rows. Missing text falls back to "-" or an
 * empty label, and missing numbers count as zero in the bar charts.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.chartSeries
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonElement

/**
 * Implements a composable function type, so an instance can be passed wherever composable content
 * taking a JsonElement is expected. The api and onOpen values are fixed at construction.
 */
internal class OverviewPageContent(
    private val api: Api,
    private val onOpen: (JsonElement) -> Unit,
) : @Composable (JsonElement) -> Unit {
    @Composable
    override fun invoke(stats: JsonElement) {
        // Element 0 holds the summary, element 1 is handed to the rating card.
        val summary = stats.at(0)
        val extra = stats.at(1)
        // The totals and activity objects are handed whole to their own cards rather than read
        // field by field here.
        val totals = obj(summary, "totals")
        val activity = obj(summary, "activity")

        StatPage {
            item("scope") { PageLabel() }
            card {
                StatCard {
                    // Two keys are passed, so this cell draws on both solvedThisMonth and
                    // solvedRolling30.
                    coll("Solved month", ints(summary, "solvedThisMonth", "solvedRolling30"))
                    coll("Solved all", ints(summary, "solved"))
                    coll("Memory", listOf(str(summary, "memoryLabel") ?: "-"))
                    coll("Streak", ints(summary, "streak"))
                    coll("Patterns", listOf(fracPct(dbl(summary, "patternCoveragePct")) ?: "-"))
                }
            }
            card { OverviewCard(api) }
            card { TotalsCard(totals) }
            card { ActivityCard(activity) }
            card {
                ChartCard("Total solved", "Since the start of the month") {
                    // History entries without a solvedCount are dropped rather than plotted as
                    // zero, so the line can have fewer points than the array has entries.
                    LineChart(arr(summary, "history").mapNotNull { dbl(it, "solvedCount") })
                }
            }
            card { EloRatingCard(api, extra) }
            card {
                ChartCard("Interview readiness score", "Weighted components") {
                    HBars(
                        arr(summary, "components").map {
                            // Scores are fractions scaled by 100 to fit maxValue 100; a score of
                            // 0.62 gives a bar of 62.0, and a missing score gives 0.0.
                            Triple(
                                str(it, "label") ?: "",
                                (dbl(it, "score") ?: 0.0) * 100,
                                fracPct(dbl(it, "score")),
                            )
                        }, maxValue = 100.0,
                    )
                }
            }
            card {
                ChartCard("Round readiness") {
                    val rounds = arr(summary, "roundReadiness")
                    // With no rounds, only the empty message shows, because the loop below then
                    // has nothing to draw.
                    if (rounds.isEmpty()) ChartEmpty("No rounds scored yet.")
                    rounds.forEach { r ->
                        Column(verticalArrangement = Arrangement.spacedBy(Ds.space.hair)) {
                            // For a score of 0.734, the value 73.4 rounds to 73 and reads "(73%)";
                            // a missing score shows 0%.
                            Text(
                                "${str(r, "round")}: ${str(r, "label")} (${
                                    Math.round(
                                        (dbl(
                                            r,
                                            "score"
                                        ) ?: 0.0) * 100
                                    )
                                }%)",
                                style = Ds.type.label,
                            )
                            Text(str(r, "detail") ?: "", color = textLo, style = Ds.type.secondary)
                        }
                    }
                }
            }
            card {
                ChartCard("Core topics", "Solved vs target") {
                    HBars(
                        arr(summary, "coreTopics").take(16).map {
                            val available = dbl(it, "available") ?: 0.0
                            val solved = dbl(it, "solved") ?: 0.0
                            // Bar length is solved over available, on a 0–1 scale. A topic with
                            // zero available gets 0.0 instead of a division by zero. For example,
                            // 3 solved of 12 gives 0.25 and the label "3 of 12", with counts
                            // truncated by toInt.
                            Triple(
                                str(it, "label") ?: "",
                                if (available > 0.0) solved / available else 0.0,
                                "${solved.toInt()} of ${available.toInt()}",
                            )
                        }, seriesColor = chartSeries[3], maxValue = 1.0,
                    )
                }
            }
            heading("Most fumbled")
            // Each list gets a row builder bound to onOpen.
            rows(arr(summary, "mostFumbled"), mostFumbledRow(onOpen))
            heading("Stuck problems")
            rows(arr(summary, "stuckProblems"), stuckProblemRow(onOpen))
        }
    }
}
