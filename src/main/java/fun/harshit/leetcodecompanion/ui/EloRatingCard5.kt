/*
 * Renders the body of the Elo rating card in Compose from the overall rating, a practice metric,
 * raw history JSON entries and three MutableStates owned by the caller. The company chips write
 * the chosen company into the shared `company` state, where null means global. The `metrics` list
 * drives the low-data notice, the metric rows, the trend chart, the scatter plot and the gap row.
 * The raw `history` feeds the fallback chart and the latest-attempts list. Apart from the summary
 * grid, each section is skipped when its data is missing.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsChip
import `fun`.harshit.core.ds.DsChipRow
import `fun`.harshit.core.ds.DsListRow
import `fun`.harshit.core.ds.DsTabular
import `fun`.harshit.core.ds.chartSeries
import `fun`.harshit.core.ds.down
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up
import `fun`.harshit.leetcodecompanion.data.RatingMetric
import `fun`.harshit.leetcodecompanion.data.change
import `fun`.harshit.leetcodecompanion.data.shortLabel
import kotlinx.serialization.json.JsonElement
import java.time.LocalDate
import java.time.ZoneId

/**
 * Content of the Elo rating card: rating summary (current rating and change over the
 * last 24 h / 7 / 30 days), the company filter chips, rows for the other metrics, the
 * rating trend chart, the scatter of problems vs the average solver, the gap row and
 * the latest rated attempts.
 */
@Composable
internal
fun
EloRatingCard(elo:
 Double?, practice:
RatingMetric?, history: List<JsonElement>, companies: MutableState<List<String>>, company: MutableState<String?>, metrics: MutableState<List<RatingMetric>>) {
    // Summary stats (rating + period change)
    StatGrid(listOf(
        (elo?.let { Math.round(it).toString() } ?: "-") to "rating", signed(practice?.change(1)) to "last 24 h", signed(practice?.change(7)) to "last 7 days", signed(
            practice?.change(30)
        ) to "last 30 days"
    ))

 // Company filter chips (if available)
    if (companies.value.isNotEmpty()) {
        DsChipRow {
            // The "Global" chip stands for a null company, so it is selected whenever no company
            // is chosen.
            DsChip("Global", selected = company.value == null) { company.value = null }
            // Tapping a chip writes the name into caller-owned state, so the selection persists
            // wherever the caller keeps it.
            companies.value.forEach { DsChip(it, selected = company.value == it) { company.value = it } }
        }
    }

    // Low data notice
    if (company.value != null && metrics.value.any { it.current == null }
    ) {
        // Shown only while a company is selected and at least one metric still has no current
        // value.
        Text("Fewer than 10 sessions for this company: " + "not enough data for a reliable rating yet.", color = textLo, style = Ds.type.secondary)
    }

    // Rows for the non-Elo metrics that have a current value
    val rowMetrics = metrics.value.
            filter{ it.unit != "elo" && it.current != null }
    if (rowMetrics.isNotEmpty()) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The return@forEach only gives `cur` a non-null type, because the filter above
            // already removed metrics whose current value is null.
            rowMetrics.forEach { m : RatingMetric -> (m.current ?: return@forEach).let {
                cur:Double ->


                    // Factors are shown green at or above 1 and red below; other units stay neutral
        val tone = if (m.unit == "factor") {
            // For example, a factor of 0.95 is shown in the down colour and 1.00 in the up colour.
            if (cur >= 1.0) up else down
        } else textHi
    DsListRow(primary =  m.shortLabel(), trailing = {
        Text("%.2f".format(m.current)
        , style = Ds.type.secondary, color = tone)}
    )


}

}
}
    }

    // Multi-Line Trend Chart

    val allMetrics = metrics.value.
        filter{ it.unit == "elo" && it.history.size>= 2}.
        sortedBy{it.id}
    // The multi-line chart needs either several Elo series with at least two points each, or one
    // such series with a positive timestamp. Any other case falls back to the single history line
    // below.
    if (allMetrics.size > 1 || (allMetrics.size == 1 && allMetrics[0].times.any { it > 0 })) { // Render multi
        // The default view hides sessions before this date
        val FILTER_SINCE_AT = remember {
            // A fixed cutoff date, taken at the start of the day in the device's time zone and
            // converted to epoch millis. remember computes it only once.
            LocalDate.of(2026, 6, 15).
            atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        }
        // true means all sessions are shown. rememberSaveable keeps the choice across recreation.
        val showCompanyRatings = rememberSaveable { mutableStateOf(false) }

        // Labels are cleaned by removing a trailing " Rating" first and then cutting at " (". For
        // example, "X (y) Rating" becomes "X (y)" and then "X".
        val baseChartData = allMetrics.mapIndexed { i, m ->

                val labelClean = m.label.removeSuffix(" Rating").substringBefore(" (")
                // Points without a matching timestamp get time 0, so the recent view always drops
                // them.
                val points = m.history.mapIndexed { idx, v ->
                    val timeMs = m.times.getOrNull(idx) ?: 0L
                    Pair(timeMs, v)
                }
                // Colours cycle through chartSeries by index. Because the series are sorted by id,
                // each one keeps a stable colour.
                Triple(labelClean, points, chartSeries[i % chartSeries.size])
            }

    // Points stamped before the cutoff are removed from every series, but each series keeps its
    // label and colour.
    val filteredChartData = baseChartData.map { (label, points, color) ->
                val filt = points.filter { it.first >= FILTER_SINCE_AT }
                Triple(label, filt, color)
            }

   // If no series keeps at least two points after the cutoff, all sessions are shown and "All
   // sessions" appears selected, even when the toggle is false.
   val applyDefaultFilter = !showCompanyRatings.value &&
                    filteredChartData.isNotEmpty()
    && filteredChartData.any { it.second.size >= 2 }

        MultiLineTrend(if (applyDefaultFilter) filteredChartData else baseChartData)
        DsChipRow {
            DsChip("Recent only", selected = applyDefaultFilter) { showCompanyRatings.value = false }
            DsChip("All sessions", selected = !applyDefaultFilter) { showCompanyRatings.value = true }
        }
    } else { // Fallback: single line of the ratings recorded in the history

        val ratingAfter =
            history.mapNotNull { it.dbl("userRatingAfter") }
        // Entries for which dbl yields null are dropped from the fallback line.
        LineChart(ratingAfter, color = chartSeries[1])
    }

    // Scatter of the user's problems vs the average solver
    val diffMetric = metrics.value.find { it.id == "populationFactor" && it.scatter.size >= 2 }
    if (diffMetric != null) {
        Text("Your problems vs the average solver", color = textLo, style = Ds.type.label)
       // Plots the third component of each scatter entry as a double, with 1.0 passed as the
       // reference value and up/down as the colours.
       DensityPlot( diffMetric.scatter.map{it.third.toDouble()},1.0, up, down
        )
    }

    // Gap row from the "ideal" metric
    val idealData = metrics.value.find { it.id == "ideal" }
    // Uses the first extra of the "ideal" metric whose label starts with "Gap". The second
    // component is shown as text.
    val gapExtra = idealData?.extras?.find { it.first.startsWith("Gap")
    }
    if (gapExtra != null ) {
        DsListRow(primary =  gapExtra.first, trailing = {
        Text(gapExtra.second, style = Ds.type.secondary
        ) })
    }

    // Latest rated attempts, newest first
    if (history.isNotEmpty()) {
        Text("Latest rated attempts", modifier = Modifier.padding(top = Ds.space.s), color = textLo, style = Ds.type.label)
        // Takes the last five entries and reverses them, so index 0 is the final history entry and
        // is drawn in the brighter colour.
        history.takeLast(5).reversed().mapIndexed { idx, item ->
            Pair(idx, item)
        }.forEach { (idx, item) ->
            val ratingAfter = item.dbl("userRatingAfter") ?: 0.0
            // A missing rating counts as 0.0, so an entry with only userRatingAfter shows its
            // whole rating as the delta.
            val ratingBefore = item.dbl("userRatingBefore") ?: 0.0
            // Rounds to one decimal place. For example, 1512.37 − 1500 = 12.37, which becomes
            // 123.7, rounds to 124 and gives 12.4.
            val delta = Math.round((ratingAfter - ratingBefore) * 10.0) / 10.0
            Row(
                Modifier.fillMaxWidth().padding(top = Ds.space.xs),
                horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    item.str("titleSlug").orEmpty().replace('-', ' '),
                    modifier = Modifier.weight(1f, true), color =
                        if (idx == 0) textHi else textLo,
                    style = Ds.type.secondary)
                // A delta of zero counts as a gain and is shown as "▲ +0.0".
                Text(
                    "${if (delta  >= 0) "\u25b2 +" else "\u25bc "}${String.format("%.1f", delta)} rating",
                    color = if (delta  >= 0) up else down,
                    style = Ds.type.secondary.merge(DsTabular),
                )
            }
        }
    }
}
