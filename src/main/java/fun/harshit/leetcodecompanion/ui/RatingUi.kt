/*
 * Renders the rating screen's charts with Jetpack Compose. EloRatingCard holds the selected
 * company and the current rating metrics as state, and reloads the metrics from the API each time
 * the company changes. It passes those states into the card body so that chip taps there drive the
 * reload. DensityPlot draws a smoothed spread of values around a reference value. MultiLineTrend
 * draws one or more series against time or position and lets the user inspect them by tap or drag.
 * In the card, request failures are swallowed so the last good data stays visible, while
 * cancellation is rethrown so the requests stop when the effect leaves composition.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.dsTabular
import `fun`.harshit.core.ds.line
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.RatingMetric
import `fun`.harshit.leetcodecompanion.data.metricsOf
import `fun`.harshit.leetcodecompanion.data.shareAtOrAbove
import `fun`.harshit.leetcodecompanion.sync.CompanionSync
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Builds the Elo card from the overall learning state `ls`, and can narrow the metrics to one
 * company through the API.
 */
@Composable
internal fun EloRatingCard(api: Api, ls: JsonElement) {
    // Keyed on Unit, so the view is reported once each time the card enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { CompanionSync.onRatingViewed("elo") }
    // Saveable, so the chosen company survives configuration changes; null means no company
    // filter.
    val companyState = rememberSaveable { mutableStateOf<String?>(null) }
    var company by companyState
    // Seeded from `ls` only on first composition; after that, the effect below rewrites it
    // whenever the company or `ls` changes.
    val metricsState = remember { mutableStateOf(metricsOf(ls)) }
    var metrics by metricsState
    var companies by remember { mutableStateOf<List<Pair<String, String>>>(emptyList()) }
    // If the request fails, the chip list stays empty.
    LaunchedEffect(api) {
        try { companies = companyChips(api.companies()) } catch (e: CancellationException) { throw e } catch (e: Exception) { }
    }
    // Keyed on both values, so clearing the company or receiving a new `ls` resets the metrics to
    // the overall ones.
    LaunchedEffect(company, ls) {
        val selected = company
        if (selected == null) {
            metrics = metricsOf(ls)
            return@LaunchedEffect
        }
        // On failure the previous metrics stay on screen
        try { metrics = metricsOf(api.fetch("/actions/learning-state?company=" + URLEncoder.encode(selected, "UTF-8"))) } catch (e: CancellationException) { throw e } catch (e: Exception) { }
    }

    val history = arr(ls, "ratingHistory")
    val practice = metrics.firstOrNull { m: RatingMetric -> m.id == "practice" }
    // Prefers the practice metric from the current metrics, which may be company-specific, and
    // falls back to the overall `yourRating`.
    val current = practice?.current ?: dbl(ls, "yourRating")

    // The subtitle always uses the overall rating and game count from `ls`, whatever the company
    // filter; each shows "-" when it is missing.
    ChartCard("Practice rating", "${dbl(ls, "yourRating")?.let { Math.round(it).toString() } ?: "-"} after ${str(ls, "gamesPlayed") ?: "-"} games") {
        // The card's body: the summary, the company chips (by slug), the other metrics, the trend,
        // the spread and the latest rated attempts.
        EloRatingCard(current, practice, history, remember(companies) { mutableStateOf(companies.map { it.first }) }, companyState, metricsState)
        if (history.isEmpty()) ChartEmpty("No games yet.")
    }
}

/**
 * Formats to one decimal and adds "+" only for non-negative values, so 2.36 gives "+2.4", -1.0
 * gives "-1.0" and null gives "-".
 */
internal fun signed(v: Double?): String =
    if (v == null) "-" else String.format("%.1f", v).let { if (v >= 0.0) "+$it" else it }

/**
 * Accepts either a bare JSON array or an object holding a "companies" array. Each item may be a
 * plain string slug or an object with "slug"; items with no slug are dropped. Without a "name",
 * the label is derived from the slug, so "two-sigma" becomes "Two sigma".
 */
private fun companyChips(el: JsonElement): List<Pair<String, String>> {
    val items = (el as? JsonArray)?.toList() ?: arr(el, "companies")
    return items.mapNotNull { c: JsonElement ->
        val slug = (c as? JsonPrimitive)?.content ?: str(c, "slug") ?: return@mapNotNull null
        val name = str(c, "name") ?: slug.replace('-', ' ').replaceFirstChar { it.uppercase() }
        slug to name
    }
}

/**
 * Draws a kernel density curve of `values`, split at `user` into a below-colored and an
 * above-colored area. It shows a placeholder when there are fewer than 5 values.
 */
@Composable
internal fun DensityPlot(values: List<Double>, user: Double, aboveColor: Color, belowColor: Color, heightDp: Dp = 160.dp, suffix: String = "×") {
    if (values.size < 5) return ChartEmpty("Not enough data yet to draw a spread.")
    val sorted = values.sorted()
    // Clips to roughly the 1st and 99th percentiles so outliers don't squash the curve, but always
    // widens the range to include `user`. For 100 values the indices are 1 and 98.
    val lo = min(sorted[(sorted.size * 0.01).toInt()], user)
    val hi = max(sorted[((sorted.size - 1) * 0.99).toInt()], user)
    val mean = values.average()
    // Population standard deviation times 1.06, floored at 1e-6. Multiplied by n^-0.2, this is the
    // normal-reference bandwidth: for n = 32 and σ = 1, the bandwidth is 0.5 × 1.06 = 0.53. It is
    // never narrower than 1/200 of the plotted range.
    val spread = max(sqrt(values.sumOf { (it - mean) * (it - mean) } / values.size), 1e-6) * 1.06
    val bandwidth = max(values.size.toDouble().pow(-0.2) * spread, (hi - lo) / 200)
    // 160 evenly spaced sample points from `lo` to `hi` inclusive; i = 159 lands exactly on `hi`.
    val points = DoubleArray(160) { i -> i * (hi - lo) / 159 + lo }
    // Gaussian kernel density estimate at each sample point
    val density = DoubleArray(160) { i -> values.sumOf { exp(-0.5 * ((points[i] - it) / bandwidth) * ((points[i] - it) / bandwidth)) } }
    // The densities are unnormalized sums, so only their relative heights matter; the 1e-9 floor
    // keeps the division in `y` finite.
    val maxDensity = max(density.maxOrNull() ?: 0.0, 1e-9)
    // For an even count this picks the upper of the two middle values.
    val median = sorted[sorted.size / 2]
    val refPercentile = shareAtOrAbove(values, user)

    Canvas(
        modifier = Modifier.fillMaxWidth().height(heightDp).semantics {
            contentDescription = "Density of " + values.size + " problems, median " + String.format("%.2f", median) + suffix +
                ", " + refPercentile + " percent at or above " + String.format("%.2f", user) + suffix
        }
    ) {
        val width = size.width
        val height = size.height
        fun x(v: Double): Float = ((v - lo) * width / (hi - lo)).toFloat()
        // Scales so that the highest density reaches 8% below the top edge of the canvas.
        fun y(d: Double): Float = ((1 - d * 0.92 / maxDensity) * height).toFloat()
        // Fills and outlines the curve over the sample points inside [from, to]. It draws nothing
        // when fewer than two points fall inside.
        fun area(from: Double, to: Double, color: Color) {
            val inside = points.indices.filter { from <= points[it] && points[it] <= to }
            if (inside.size < 2) return
            val fill = Path()
            fill.moveTo(x(points[inside.first()]), height)
            inside.forEach { fill.lineTo(x(points[it]), y(density[it])) }
            fill.lineTo(x(points[inside.last()]), height)
            fill.close()
            drawPath(fill, Brush.verticalGradient(listOf(color.copy(alpha = 0.55f), color.copy(alpha = 0.08f)), endY = height))
            val outline = Path()
            inside.forEachIndexed { i, k ->
                if (i == 0) outline.moveTo(x(points[k]), y(density[k])) else outline.lineTo(x(points[k]), y(density[k]))
            }
            drawPath(outline, color, style = Stroke(width = 2.5.dp.toPx(), cap = StrokeCap.Round))
        }
        // Both calls include any sample point equal to `user`, so the two areas meet without a
        // gap.
        area(lo, user, belowColor)
        area(user, hi, aboveColor)
        drawLine(textLo, Offset(x(user), 0f), Offset(x(user), height), 1.5.dp.toPx(), pathEffect = PathEffect.dashPathEffect(floatArrayOf(14f, 10f)))
        // The median line runs only from 55% of the height down to the baseline, so it stays
        // distinct from the full-height dashed user line.
        drawLine(textHi, Offset(x(median), 0.55f * height), Offset(x(median), height), 2.dp.toPx())
    }
    // The first two labels share the leftover width equally, so the median label sits near the
    // middle and the `hi` label sits at the right.
    Row(modifier = Modifier.fillMaxWidth()) {
        Text(String.format("%.2f$suffix", lo), Modifier.weight(1f), color = textLo, style = Ds.type.caption.merge(dsTabular))
        Text(String.format("median %.2f$suffix", median), Modifier.weight(1f), color = textHi, style = Ds.type.caption.merge(dsTabular))
        Text(String.format("%.2f$suffix", hi), color = textLo, style = Ds.type.caption.merge(dsTabular))
    }
    Text("$refPercentile% of problems at or above the average solver", color = textLo, style = Ds.type.caption)
}

/**
 * Plots named series of (timestamp, value) pairs with a shared y scale, a y-axis label column, an
 * optional date row and a legend that follows the hover position.
 */
@Composable
internal fun MultiLineTrend(groups: List<Triple<String, List<Pair<Long, Double>>, Color>>, heightDp: Dp = 200.dp) {
    // Series with fewer than two points are dropped, because a curve needs at least one segment.
    val plotted = groups.filter { it.second.size >= 2 }
    if (plotted.isEmpty()) return ChartEmpty("Not enough data yet to draw a trend.")

    val all = plotted.flatMap { s -> s.second }
    // Points are placed by time only when every point carries a timestamp
    val isTime = all.all { p -> p.first > 0L }
    val values = plotted.flatMap { s -> s.second.map { p -> p.second } }
    val lo = values.minOrNull() ?: 0.0
    val hi = values.maxOrNull() ?: 0.0
    // Pads the range by 8%, and by at least 1, on each side. For values from 1400 to 1600, the y
    // range becomes 1384 to 1616; a flat 1500 gives 1499 to 1501.
    val span = max((hi - lo) * 0.08, 1.0)
    val ymin = lo - span
    val ymax = span + hi
    val yrange = ymax - ymin
    val xmin = if (isTime) all.minOfOrNull { p -> p.first } ?: 0L else 0L
    val xmax = if (isTime) all.maxOfOrNull { p -> p.first } ?: 1L else 1L
    val steps = 4
    // Fraction of the chart width under the pointer, or -1 when nothing is selected
    var hover by remember { mutableFloatStateOf(-1f) }
    val legend = plotted.joinToString(". ") { s -> "${s.first} from ${Math.round(s.second.first().second)} to ${Math.round(s.second.last().second)}" }

    // Returns an x fraction from 0 to 1. In time mode it is the share of the shared time span,
    // with the divisor kept at least 1 so equal timestamps don't divide by zero. Otherwise each
    // series is stretched across the full width by index, so series of different lengths don't
    // share positions.
    fun fx(points: List<Pair<Long, Double>>, i: Int): Float =
        if (isTime) (points[i].first - xmin).toFloat() / (xmax - xmin).coerceAtLeast(1L).toFloat()
        else i.toFloat() / (points.size - 1)

    Row(modifier = Modifier.fillMaxWidth().height(heightDp), horizontalArrangement = Arrangement.spacedBy(Ds.space.s)) {
        Column(modifier = Modifier.fillMaxHeight(), verticalArrangement = Arrangement.SpaceBetween) {
            // Five labels from `ymax` down to `ymin`, evenly spaced to match the five grid lines.
            // With 1384 to 1616 they read 1616, 1558, 1500, 1442 and 1384.
            for (i in 0..steps) {
                Text(Math.round(ymax - yrange * i / steps).toString(), color = textLo, style = Ds.type.caption.merge(dsTabular))
            }
        }
        Canvas(
            modifier = Modifier.weight(1f).fillMaxHeight()
                .semantics { contentDescription = "Rating chart. $legend" }
                .pointerInput(Unit) {
                    detectTapGestures { offset -> hover = (offset.x / size.width).coerceIn(0f, 1f) }
                }
                .pointerInput(Unit) {
                    detectHorizontalDragGestures(onDragEnd = { hover = -1f }) { change, _ ->
                        hover = (change.position.x / size.width).coerceIn(0f, 1f)
                    }
                }
        ) {
            val width = size.width
            val height = size.height
            fun y(v: Double): Float = ((1 - (v - ymin) / yrange) * height).toFloat()
            // Smooth curve through the points using horizontal-midpoint cubic segments
            fun curve(points: List<Pair<Long, Double>>): Path {
                val offsets = points.indices.map { i -> Offset(fx(points, i) * width, y(points[i].second)) }
                val path = Path()
                path.moveTo(offsets[0].x, offsets[0].y)
                for (i in 1 until offsets.size) {
                    val mid = (offsets[i - 1].x + offsets[i].x) / 2f
                    // Both control points sit at the horizontal midpoint, so each segment leaves
                    // and arrives level, without overshooting between the points.
                    path.cubicTo(mid, offsets[i - 1].y, mid, offsets[i].y, offsets[i].x, offsets[i].y)
                }
                return path
            }
            for (i in 0..steps) {
                val gy = i * height / steps
                drawLine(line, Offset(0f, gy), Offset(width, gy), 1.dp.toPx())
            }
            // Shade the band between the highest and lowest series when all series are aligned
            if (plotted.map { it.second.size }.distinct().size == 1 && plotted.size >= 2) {
                val n = plotted[0].second.size
                // The band is possible only because every series has the same length. Its x
                // positions come from the first series, and its edges are the highest and lowest
                // series value at each index.
                val top = (0 until n).map { i -> Offset(width * fx(plotted[0].second, i), y(plotted.maxOf { it.second[i].second })) }
                val bottom = (0 until n).map { i -> Offset(fx(plotted[0].second, i) * width, y(plotted.minOf { it.second[i].second })) }
                val band = Path()
                band.moveTo(top[0].x, top[0].y)
                top.drop(1).forEach { band.lineTo(it.x, it.y) }
                bottom.reversed().forEach { band.lineTo(it.x, it.y) }
                band.close()
                drawPath(band, plotted.last().third.copy(alpha = 0.22f))
            }
            plotted.forEachIndexed { i, (_, points, color) ->
                val path = curve(points)
                // Only the first series gets the gradient fill under its curve and the thicker
                // stroke.
                if (i == 0) {
                    val fill = Path()
                    fill.addPath(path)
                    fill.lineTo(fx(points, points.lastIndex) * width, height)
                    fill.lineTo(fx(points, 0) * width, height)
                    fill.close()
                    drawPath(fill, Brush.verticalGradient(listOf(color.copy(alpha = 0.34f), color.copy(alpha = 0f)), endY = height))
                }
                // Among two or more series, the last one is dashed; it also supplies the band
                // color above.
                val dashed = i == plotted.lastIndex && plotted.size > 1
                drawPath(
                    path,
                    color,
                    style = Stroke(
                        width = (if (i == 0) 3.5.dp else 2.5.dp).toPx(),
                        cap = StrokeCap.Round,
                        pathEffect = if (dashed) PathEffect.dashPathEffect(floatArrayOf(14f, 10f)) else null
                    )
                )
                // Marks the latest point of each series.
                drawCircle(color, 5.dp.toPx(), Offset(fx(points, points.lastIndex) * width, y(points.last().second)))
            }
            if (hover >= 0f) {
                val hx = hover * width
                drawLine(textHi.copy(alpha = 0.35f), Offset(hx, 0f), Offset(hx, height), 1.5.dp.toPx())
                for ((_, points, color) in plotted) {
                    // Picks the point whose x fraction is nearest the hover fraction, separately
                    // for each series.
                    val k = points.indices.minByOrNull { abs(fx(points, it) - hover) }
                    if (k != null) {
                        drawCircle(color, 5.dp.toPx(), Offset(fx(points, k) * width, y(points[k].second)))
                    }
                }
            }
        }
    }
    // Shown only in time mode. The hovered date is interpolated linearly between the first and
    // last timestamps, not taken from a data point.
    if (isTime) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = Ds.space.xxl),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            val format = SimpleDateFormat("d MMM", Locale.getDefault())
            Text(format.format(Date(xmin)), color = textLo, style = Ds.type.caption)
            if (hover >= 0f) {
                Text(format.format(Date(xmin + ((xmax - xmin) * hover).toLong())), color = textHi, style = Ds.type.caption)
            }
            Text(format.format(Date(xmax)), color = textLo, style = Ds.type.caption)
        }
    }
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
        for ((name, points, color) in plotted) {
            // The legend shows the value nearest the hover while one is set, and otherwise the
            // latest value.
            val k = if (hover >= 0f) {
                points.indices.minByOrNull { abs(fx(points, it) - hover) } ?: points.lastIndex
            } else {
                points.lastIndex
            }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
                Spacer(modifier = Modifier.size(Ds.space.s).background(color, Ds.shape.circle))
                Text("$name ${Math.round(points[k].second)}", color = textHi, style = Ds.type.caption.merge(dsTabular))
            }
        }
    }
}
