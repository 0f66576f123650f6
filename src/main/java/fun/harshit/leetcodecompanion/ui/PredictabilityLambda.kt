/*
 * Lays out the predictability section: a grid of KPI tiles, a coverage heading, and a coverage
 * chart when there is enough data. The KPI triples feed the tiles, the points feed the chart, and
 * the first coverage entry supplies the chart's annotation text.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsAdaptiveGrid
import kotlinx.serialization.json.JsonElement

@Composable
internal fun predictabilityContent(kpis: List<Triple<String, String, String>>, pts: List<Pair<Double, Double>>,
    cov: List<JsonElement>) {
        // One cell per KPI triple, indexed by the cell position, with at most 3 columns and each
        // at least 150 wide.
        DsAdaptiveGrid( columnCount = kpis.size,
             minColumnWidth = 150, maxColumns = 3,
             gap = Ds.space.s) {
            Kpi(kpis[it].first, kpis[it].second, kpis[it].third,
                 Modifier.fillMaxWidth(1f))
        }
        H5("Coverage curve - % of all reports covered by the N most-reported questions")
        // The chart is drawn only when there are at least two points.
        if (pts.size >= 2) {
            // The annotation uses only the first coverage entry, reading its "n" as the question
            // count and its "pct" for the share.
            val point = cov.firstOrNull() as JsonElement
            val count = jd(point, "n")?.toInt()
            val pct = jd(cov.firstOrNull() as JsonElement, "pct")
            val s = pct(pct)
            val annotation = "Coverage curve: the top " + count + " questions cover " + s + " of reports"
            val chartModifier = Modifier.fillMaxWidth(1f).height(200.dp)
            // Both axes format their values through fnum with 0 as its second argument.
            val formatX = { value: Double -> fnum(value, 0) }
            val formatY = { value: Double -> fnum(value, 0) }
            IntelXY(pts, formatX, formatY, annotation, chartModifier,
                 false, true, null, 100.0)
        }
    }
