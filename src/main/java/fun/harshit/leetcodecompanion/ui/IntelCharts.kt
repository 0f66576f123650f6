/*
 * Canvas-based chart pieces for Compose: fraction bars, forest-plot rows with a matching log axis,
 * heat cells, a histogram with density overlays, percentage rows with intervals, percentile box
 * plots, sparklines, a stacked composition bar and an XY line chart. Each composable turns its
 * values into pixels with small local mapping functions defined inside its Canvas draw block, then
 * draws layers in order so later shapes sit on top. The private label helper places measured text
 * by an align code, and the shared dash effect draws the reference and median lines.
 * IntelForestAxis and IntelForestRow use the same 0.45/0.55 weight split, log range and 52dp
 * trailing column, so the axis ticks line up with the row markers.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.Amber
import `fun`.harshit.core.ds.Bad
import `fun`.harshit.core.ds.ChartInk
import `fun`.harshit.core.ds.ChartSeries
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsTabular
import `fun`.harshit.core.ds.Ink
import `fun`.harshit.core.ds.Line
import `fun`.harshit.core.ds.Ok
import `fun`.harshit.core.ds.TextDim
import `fun`.harshit.core.ds.TextHi
import `fun`.harshit.core.ds.TextLo
import kotlinx.serialization.json.JsonElement
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min

/**
 * A getter rather than a stored value, so each access builds a new dash effect: 14px drawn, then a
 * 10px gap.
 */
private val dash: PathEffect
    get() = PathEffect.dashPathEffect(floatArrayOf(14f, 10f))

// align: 1 = right edge at x, 2 = centered on x, otherwise left edge at x; always vertically centered on y.
private fun DrawScope.label(
    measurer: TextMeasurer,
    text: String,
    style: TextStyle,
    x: Float,
    y: Float,
    align: Int,
) {
    // The text is measured on every call, and its measured size drives the placement below.
    val layout = measurer.measure(text, style)
    val w = layout.size.width.toFloat()
    val h = layout.size.height.toFloat()
    // Example: text 30px wide with x = 100 starts at 70 for align 1, at 85 for align 2 and at 100
    // for any other value.
    val px = when (align) {
        1 -> x - w
        2 -> x - w / 2f
        else -> x
    }
    // Subtracting half the text height makes y the vertical center of the text, not its top.
    drawText(layout, topLeft = Offset(px, y - h / 2f))
}

// Horizontal [0..1] fraction bar with an optional reference marker.
@Composable
fun IntelBar(
    frac: Double,
    modifier: Modifier = Modifier,
    ref: Double? = null,
    mark: Color = ChartSeries[0],
    heightDp: Dp = 10.dp,
) {
    Canvas(modifier.fillMaxWidth().height(heightDp)) {
        // A corner radius of half the height gives the track and the fill fully rounded pill ends.
        val r = size.height / 2f
        val corner = CornerRadius(r, r)
        drawRoundRect(Line.copy(alpha = 0.7f), cornerRadius = corner)
        // The fraction is clamped, so on a 200px bar a frac of 1.3 fills 200px and a frac of -0.2
        // gives 0, which skips the fill.
        val w = (size.width * frac.coerceIn(0.0, 1.0)).toFloat()
        if (w > 0f) {
            // The fill is never narrower than the bar height, so a small fraction still draws as a
            // full round cap. With a 10px height and w = 3, a 10px cap is drawn.
            drawRoundRect(
                mark,
                size = Size(max(w, size.height), size.height),
                cornerRadius = corner,
            )
        }
        // The reference is clamped the same way as frac, and its line runs 1px past the top and
        // bottom edges so it stands out from the bar.
        ref?.let {
            val rx = (size.width * it.coerceIn(0.0, 1.0)).toFloat()
            drawLine(TextHi, Offset(rx, -1f), Offset(rx, size.height + 1f), strokeWidth = 2.dp.toPx())
        }
    }
}

// Log-scale tick row (0.05..20) aligned with the plot column of IntelForestRow.
@Composable
fun IntelForestAxis(modifier: Modifier = Modifier) {
    // The measurer is remembered across recompositions and passed to label for each tick.
    val measurer = rememberTextMeasurer()
    val style = Ds.type.tick.copy(color = TextLo)
    Row(
        modifier.fillMaxWidth().height(20.dp),
        horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
    ) {
        // These weights, the spacing and the 52dp spacer at the end mirror the label, plot and
        // value columns of IntelForestRow.
        Spacer(Modifier.weight(0.45f))
        Canvas(Modifier.weight(0.55f).fillMaxHeight()) {
            // ln(0.05) and ln(20) are equal in size and opposite in sign, so 1x falls exactly at
            // half the width: (0 - logLo) / (logHi - logLo) = 0.5.
            val logLo = ln(0.05)
            val logHi = ln(20.0)
            listOf(0.1, 0.25, 0.5, 1.0, 2.0, 4.0, 10.0).forEach { v ->
                val digits = if (v < 1.0) (if (v == 0.25) 2 else 1) else 0
                // Each tick is centered on its log position and on the middle of the 20dp row.
                label(
                    measurer, fnum(v, digits) + "x", style,
                    ((ln(v) - logLo) / (logHi - logLo) * size.width).toFloat(), size.height / 2f, 2,
                )
            }
        }
        Spacer(Modifier.width(52.dp))
    }
}

// Forest-plot row: ratio with its interval on a log scale clamped to 0.05..20.
@Composable
fun IntelForestRow(
    label: String,
    ratio: Double,
    lo: Double,
    hi: Double,
    sig: Boolean,
    pValue: Double?,
    modifier: Modifier = Modifier,
) {
    // Intervals that are not significant are dimmed. Significant ones use Ok when the ratio is
    // above 1, and Bad when it is 1 or below.
    val tone = if (!sig) TextDim else if (ratio > 1.0) Ok else Bad
    Row(
        modifier
            .fillMaxWidth()
            .heightIn(min = 32.dp)
            .semantics(mergeDescendants = true) {
                // mergeDescendants lets the whole row read as this one description, with the ratio
                // and interval at two decimals.
                contentDescription = "$label: ${fnum(ratio, 2)} times, 95 percent interval " +
                    "${fnum(lo, 2)} to ${fnum(hi, 2)}" + (if (sig) ", significant" else "")
            },
        horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            label, Modifier.weight(0.45f),
            color = if (sig) TextHi else TextLo,
            style = Ds.type.secondary,
        )
        Canvas(Modifier.weight(0.55f).height(24.dp)) {
            val logLo = ln(0.05)
            val logHi = ln(20.0)
            // Values are clamped before taking the log, so a zero or negative bound, whose log is
            // undefined, lands on the left edge, and a bound such as 50 lands on the right edge.
            fun px(v: Double) = ((ln(v.coerceIn(0.05, 20.0)) - logLo) / (logHi - logLo) * size.width).toFloat()
            val mid = size.height / 2f
            // The faint dashed vertical line at 1x marks no effect.
            drawLine(
                ChartInk.copy(alpha = 0.3f), Offset(px(1.0), 0f), Offset(px(1.0), size.height),
                strokeWidth = 1.dp.toPx(), pathEffect = dash,
            )
            // The horizontal segment spans the interval from lo to hi, and the dot drawn after it
            // marks the ratio.
            drawLine(
                tone, Offset(px(lo), mid), Offset(px(hi), mid),
                strokeWidth = 2.dp.toPx(), cap = StrokeCap.Round,
            )
            drawCircle(tone, radius = 4.dp.toPx(), center = Offset(px(ratio), mid))
        }
        // The fixed 52dp width matches the trailing spacer in IntelForestAxis.
        Text(
            fnum(ratio, 2) + "x", Modifier.width(52.dp),
            color = tone,
            style = Ds.type.label.merge(DsTabular),
        )
    }
}

// Heat cell; background alpha encodes intensity.
@Composable
fun IntelHeatCell(
    text: String,
    intensity: Double,
    color: Color,
    modifier: Modifier = Modifier,
    label: String? = null,
) {
    // Clipping comes before the background, so the fill takes the rounded shape. Alpha is the
    // clamped intensity times 0.6, so intensity 0.5 gives alpha 0.3 and the cell never goes fully
    // opaque.
    Column(
        modifier
            .clip(Ds.shape.xs)
            .background(color.copy(alpha = intensity.coerceIn(0.0, 1.0).toFloat() * 0.6f))
            .padding(horizontal = Ds.space.xs, vertical = Ds.space.xs),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text, color = TextHi, style = Ds.type.label.merge(DsTabular))
        // The optional label adds a second, smaller line under the main text.
        label?.let {
            Text(it, color = TextLo, style = Ds.type.tick)
        }
    }
}

// Histogram with optional bars, density curves, a normal overlay and a dashed median line.
@Composable
fun IntelHistogram(
    cfg: HistCfg,
    binWidth: Double,
    model: HistModel,
    compare: HistModel?,
    showBars: Boolean,
    showKde: Boolean,
    showNormal: Boolean,
    desc: String,
    modifier: Modifier = Modifier.fillMaxWidth().height(220.dp),
) {
    val measurer = rememberTextMeasurer()
    val style = Ds.type.tick.copy(color = TextLo)
    val series = ChartSeries[0]
    val compareColor = ChartSeries.getOrElse(2) { TextLo }
    val normalColor = Amber
    val grid = ChartInk.copy(alpha = 0.14f)
    val medianColor = TextHi
    // With digits above 0 the value goes through fnum; otherwise it is rounded to a whole number.
    // Either way the unit is appended, so digits 0 and v = 12.6 give "13" plus the unit.
    val fmt = { v: Double ->
        (if (cfg.digits > 0) fnum(v, cfg.digits) else Math.round(v).toString()) + cfg.unit
    }
    Canvas(modifier.semantics { contentDescription = desc }) {
        // The 40dp left margin holds the y labels and the 22dp bottom margin holds the x labels.
        val left = 40.dp.toPx()
        val right = 8.dp.toPx()
        val top = 8.dp.toPx()
        val bottom = 22.dp.toPx()
        val w = size.width - left - right
        val h = size.height - top - bottom
        // Starting at 0.001 keeps yMax positive, so y() never divides by zero when every series is
        // empty or all zero.
        var yMax = 0.001
        model.bars.forEach { yMax = max(yMax, it) }
        model.kde.forEach { yMax = max(yMax, it.second) }
        // The comparison's density counts toward the scale but its bars do not. The normal curve
        // counts only when shown, so a hidden curve cannot flatten the visible ones.
        compare?.kde?.forEach { yMax = max(yMax, it.second) }
        if (showNormal) {
            model.normal.forEach { yMax = max(yMax, it.second) }
        }
        // 8% headroom above the tallest point: a peak of 0.25 gives yMax = 0.27.
        yMax *= 1.08

        // Linear map from cfg.min..cfg.max into the plot width. With 0..100, w = 300 and left =
        // 40, v = 50 maps to 190.
        fun x(v: Double) = ((v - cfg.min) / (cfg.max - cfg.min)).toFloat() * w + left
        // Screen y grows downward, so 0 maps to the baseline at top + h and yMax maps to top.
        fun y(v: Double) = (1f - (v / yMax).toFloat()) * h + top
        // Points are joined in list order with no sorting, so callers must supply them sorted by
        // x.
        fun curve(pts: List<Pair<Double, Double>>): Path {
            val path = Path()
            pts.forEachIndexed { i, p ->
                if (i == 0) path.moveTo(x(p.first), y(p.second)) else path.lineTo(x(p.first), y(p.second))
            }
            return path
        }

        // Five gridlines at fixed fractions of yMax. Labels show the value times 100 as a percent,
        // so 0.054 reads "5.4%" and 0.27 reads "27%".
        listOf(0.0, 0.25, 0.5, 0.75, 1.0).forEach { f ->
            val v = yMax * f
            drawLine(grid, Offset(left, y(v)), Offset(size.width - right, y(v)), strokeWidth = 1.dp.toPx())
            val pct = v * 100
            label(measurer, fnum(pct, if (pct < 10.0) 1 else 0) + "%", style, left - 5.dp.toPx(), y(v), 1)
        }
        if (showBars) {
            // bw is one bin's width in pixels: binWidth 5 over 0..100 with w = 300 gives 15px.
            val bw = w * (binWidth / (cfg.max - cfg.min)).toFloat()
            // Bar i starts at x(cfg.min + i * binWidth), nudged 0.5px right and trimmed by 1dp to
            // leave a gap, but never under 1px wide. It runs down to the baseline.
            model.bars.forEachIndexed { i, b ->
                val barTop = y(b)
                drawRect(
                    series.copy(alpha = 0.32f),
                    topLeft = Offset(x(i * binWidth + cfg.min) + 0.5f, barTop),
                    size = Size(max(1f, bw - 1.dp.toPx()), size.height - bottom - barTop),
                )
            }
        }
        // The draw order is bars, comparison curve, normal curve, then the main density last, so
        // the main curve stays on top.
        if (compare != null) {
            drawPath(
                curve(compare.kde), compareColor,
                style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round),
            )
        }
        if (showNormal) {
            drawPath(curve(model.normal), normalColor, style = Stroke(width = 2.dp.toPx(), pathEffect = dash))
        }
        if (showKde) {
            drawPath(
                curve(model.kde), series,
                style = Stroke(width = 3.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round),
            )
        }
        // The dashed median line spans the full plot height at model.w.median.
        val xm = x(model.w.median)
        drawLine(
            medianColor, Offset(xm, top), Offset(xm, size.height - bottom),
            strokeWidth = 1.5.dp.toPx(), pathEffect = dash,
        )
        // The solid x baseline is drawn after the curves, across the plot width.
        drawLine(
            ChartInk.copy(alpha = 0.5f), Offset(left, size.height - bottom),
            Offset(size.width - right, size.height - bottom), strokeWidth = 1.dp.toPx(),
        )
        // Six evenly spaced labels that include both ends: for 0..100 they are 0, 20, 40, 60, 80
        // and 100.
        for (i in 0 until 6) {
            val v = (cfg.max - cfg.min) * i / 5.0 + cfg.min
            label(measurer, fmt(v), style, x(v), size.height - 8.dp.toPx(), 2)
        }
    }
}

// Percentage row with interval bar, optional count and a reference marker.
@Composable
fun IntelHitRow(
    label: String,
    pct: Double,
    lo: Double,
    hi: Double,
    hits: Int?,
    total: Int?,
    ref: Double,
    maxPct: Double,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {
                // The merged description gives the percent and its interval at one decimal; the
                // visible count is not part of it.
                contentDescription = "$label: ${fnum(pct, 1)} percent asked, 95 percent interval " +
                    "${fnum(lo, 1)} to ${fnum(hi, 1)}"
            },
        verticalArrangement = Arrangement.spacedBy(Ds.space.xs),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.s)) {
            Text(label, Modifier.weight(1f), color = TextHi, style = Ds.type.body)
            // One decimal below 10% and none above, so 7.25 keeps a decimal while 42.6 does not.
            Text(
                fnum(pct, if (pct < 10.0) 1 else 0) + "%",
                color = TextHi, style = Ds.type.label.merge(DsTabular),
            )
            // The count shows only when both hits and total are present.
            if (hits != null && total != null) {
                Text("($hits/$total)", color = TextLo, style = Ds.type.caption.merge(DsTabular))
            }
        }
        val series = ChartSeries[0]
        Canvas(Modifier.fillMaxWidth().height(12.dp)) {
            // pct, lo, hi and ref are all scaled against maxPct, falling back to 1 when maxPct is
            // 0 or less. Each position is clamped to the bar, so with maxPct 50 a pct of 25 fills
            // half the width.
            val scale = if (maxPct > 0.0) maxPct else 1.0
            fun px(v: Double) = (size.width * (v / scale).coerceIn(0.0, 1.0)).toFloat()
            val r = size.height / 2f
            val corner = CornerRadius(r, r)
            drawRoundRect(Line.copy(alpha = 0.6f), cornerRadius = corner)
            // Like IntelBar, the fill is at least the bar height wide, so a near-zero percentage
            // still shows a round cap.
            drawRoundRect(
                series,
                size = Size(max(px(pct), size.height), size.height),
                cornerRadius = corner,
            )
            val cr = 1.dp.toPx()
            // The interval is a thin 3dp strip centered in the 12dp bar, at least 2px wide even
            // when lo equals hi.
            drawRoundRect(
                TextHi.copy(alpha = 0.6f),
                topLeft = Offset(px(lo), size.height / 2f - 1.5.dp.toPx()),
                size = Size(max(px(hi) - px(lo), 2f), 3.dp.toPx()),
                cornerRadius = CornerRadius(cr, cr),
            )
            // The amber reference line is drawn last and runs 1px past both edges.
            drawLine(
                Amber, Offset(px(ref), -1f), Offset(px(ref), size.height + 1f),
                strokeWidth = 2.dp.toPx(),
            )
        }
    }
}

// Box plot of p10/p25/p50/p75/p90 read from [box], on a [lo]..[hi] scale, with an optional marker.
@Composable
fun IntelRange(
    label: String,
    box: JsonElement?,
    mark: Double?,
    lo: Double,
    hi: Double,
    modifier: Modifier = Modifier,
    decimals: Int = 0,
    unit: String = "",
) {
    // Without a p50 value the composable returns before emitting anything. The other percentiles
    // fall back to the median, so a missing quartile collapses that part of the box onto the
    // median.
    val med = jd(box, "p50") ?: return
    val w10 = jd(box, "p10") ?: med
    val q25 = jd(box, "p25") ?: med
    val q75 = jd(box, "p75") ?: med
    val w90 = jd(box, "p90") ?: med

    val fmt = { v: Double -> fnum(v, decimals) + unit }
    val series = ChartSeries[0]
    Column(
        modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {
                contentDescription = "$label: middle half ${fmt(q25)} to ${fmt(q75)}, median ${fmt(med)}"
            },
        verticalArrangement = Arrangement.spacedBy(Ds.space.xs),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
            verticalAlignment = Alignment.Bottom,
        ) {
            // With an empty label a weighted spacer takes its place, so the numbers stay pushed to
            // the right.
            if (label.isNotEmpty()) {
                Text(label, Modifier.weight(1f), color = TextHi, style = Ds.type.body)
            } else {
                Spacer(Modifier.weight(1f))
            }
            Text(
                "${fmt(q25)} - ${fmt(q75)}",
                style = Ds.type.label.merge(DsTabular), color = TextHi,
            )
            Text("median " + fmt(med), style = Ds.type.caption.merge(DsTabular), color = TextLo)
        }
        // Layers from back to front: a 2dp track, the 4dp p10..p90 band, the 10dp p25..p75 box,
        // the median tick, then the optional diamond.
        Canvas(Modifier.fillMaxWidth().height(14.dp)) {
            // Positions are the width times fracOf for the value within lo..hi.
            fun px(v: Double) = (size.width * fracOf(v, lo, hi)).toFloat()
            val mid = size.height / 2f
            val r1 = 1.dp.toPx()
            drawRoundRect(
                Line.copy(alpha = 0.6f),
                topLeft = Offset(0f, mid - 1.dp.toPx()),
                size = Size(size.width, 2.dp.toPx()),
                cornerRadius = CornerRadius(r1, r1),
            )
            val r2 = 2.dp.toPx()
            drawRoundRect(
                series.copy(alpha = 0.35f),
                topLeft = Offset(px(w10), mid - 2.dp.toPx()),
                size = Size(max(px(w90) - px(w10), 2f), 4.dp.toPx()),
                cornerRadius = CornerRadius(r2, r2),
            )
            val r3 = 3.dp.toPx()
            drawRoundRect(
                series.copy(alpha = 0.85f),
                topLeft = Offset(px(q25), mid - 5.dp.toPx()),
                size = Size(max(px(q75) - px(q25), 2f), 10.dp.toPx()),
                cornerRadius = CornerRadius(r3, r3),
            )
            val xm = px(med)
            // The median tick reaches 6dp above and below the center, 1dp past the 10dp box, so it
            // stays visible over it.
            drawLine(
                TextHi, Offset(xm, mid - 6.dp.toPx()), Offset(px(med), 6.dp.toPx() + mid),
                strokeWidth = 2.dp.toPx(),
            )
            // The marker is an amber diamond with a 4dp half-diagonal, centered on mark.
            mark?.let {
                val xs = px(it)
                val r = 4.dp.toPx()
                // Diamond marker
                val diamond = Path()
                diamond.moveTo(xs, mid - r)
                diamond.lineTo(xs + r, mid)
                diamond.lineTo(xs, mid + r)
                diamond.lineTo(xs - r, mid)
                diamond.close()
                drawPath(diamond, Amber)
            }
        }
    }
}

// Mini bar sparkline: one bar per value, scaled against [ref].
@Composable
fun IntelSpark(
    times: List<Double>,
    ref: Double,
    modifier: Modifier = Modifier,
    mark: Color = ChartSeries[0],
) {
    // The sparkline has a fixed 56 by 28dp size whatever the modifier asks for.
    Canvas(modifier.size(56.dp, 28.dp)) {
        // An empty list draws nothing, which also avoids dividing by zero when computing bw.
        if (times.isEmpty()) return@Canvas
        val gapPx = 2.dp.toPx()
        // Width left after the gaps, split evenly: 112px wide with 5 values and 4px gaps gives
        // (112 - 16) / 5 = 19.2px per bar.
        val bw = (size.width - gapPx * (times.size - 1)) / times.size
        times.forEachIndexed { i, tm ->
            val f = (tm / (if (ref > 0) ref else 1.0)).toFloat().coerceIn(0f, 1f)
            val barH = max(2.dp.toPx(), size.height * f)
            val cr = 1.5.dp.toPx()
            drawRoundRect(
                mark,
                topLeft = Offset((bw + gapPx) * i, size.height - barH),
                size = Size(bw, barH),
                cornerRadius = CornerRadius(cr, cr),
            )
        }
    }
}

// Normalized stacked composition bar (easy/medium/hard).
@Composable
fun IntelStack(
    easy: Double,
    medium: Double,
    hard: Double,
    modifier: Modifier = Modifier,
    heightDp: Dp = 8.dp,
) {
    // The segments are normalized by this sum, so only the proportions matter, not the absolute
    // counts.
    val total = easy + medium + hard
    Canvas(
        modifier
            .fillMaxWidth()
            .height(heightDp)
            .clip(Ds.shape.pill)
            .semantics {
                contentDescription = "Easy ${inum(easy)}, Medium ${inum(medium)}, Hard ${inum(hard)}"
            }
    ) {
        // The track is drawn before the total check, so a zero total still shows an empty bar.
        drawRect(Line.copy(alpha = 0.7f))
        if (total <= 0.0) return@Canvas
        // cum is the running left edge. Counts 3, 1, 0 over 200px give easy 0..150, medium
        // 150..200 and a zero-width hard segment at 200.
        var cum = 0f
        listOf(
            easy to Ok,
            medium to Amber,
            hard to Bad,
        ).forEach { (v, c) ->
            val w = (size.width * v / total).toFloat()
            drawRect(c, topLeft = Offset(cum, 0f), size = Size(w, size.height))
            cum += w
        }
    }
}

// Line chart of (x, y) points with y grid, x ticks, optional identity diagonal and dots.
@Composable
fun IntelXY(
    points: List<Pair<Double, Double>>,
    xFmt: (Double) -> String,
    yFmt: (Double) -> String,
    desc: String,
    modifier: Modifier = Modifier.fillMaxWidth().height(190.dp),
    diagonal: Boolean = false,
    dots: Boolean = false,
    xMax: Double? = null,
    yMax: Double? = null,
) {
    // With fewer than two points nothing is emitted at all, not even blank space.
    if (points.size < 2) return
    val measurer = rememberTextMeasurer()
    val style = Ds.type.tick.copy(color = TextLo)
    val series = ChartSeries[0]
    val grid = ChartInk.copy(alpha = 0.14f)
    Canvas(modifier.semantics { contentDescription = desc }) {
        val left = 40.dp.toPx()
        val right = 12.dp.toPx()
        val top = 10.dp.toPx()
        val bottom = 22.dp.toPx()
        val w = size.width - left - right
        val h = size.height - top - bottom
        // x runs from the smallest x to xMax or the largest x. y always starts at 0, and its top
        // is yMax or the largest y raised to at least 1, then times 1.1: a max of 0.4 gives 1.1,
        // and a max of 5 gives 5.5.
        val x0 = points.minOf { it.first }
        val x1 = xMax ?: points.maxOf { it.first }
        val y1 = yMax ?: (points.maxOf { it.second }.coerceAtLeast(1.0) * 1.1)

        fun x(v: Double): Float {
            // A zero span is replaced by 1, so when all x values are equal they sit at the left
            // edge instead of dividing by zero.
            val span = x1 - x0
            return ((v - x0) / (if (span == 0.0) 1.0 else span)).toFloat() * w + left
        }
        fun y(v: Double) = (1f - (v / y1).toFloat()) * h + top

        // Three y gridlines with labels: 0, half and the full y1.
        listOf(0.0, 0.5, 1.0).forEach { f ->
            val v = f * y1
            drawLine(grid, Offset(left, y(v)), Offset(size.width - right, y(v)), strokeWidth = 1.dp.toPx())
            label(measurer, yFmt(v), style, left - 5.dp.toPx(), y(v), 1)
        }
        // Five x labels evenly spaced from x0 to x1, centered under their positions.
        for (i in 0 until 5) {
            val v = (x1 - x0) * i / 4.0 + x0
            label(measurer, xFmt(v), style, x(v), size.height - 8.dp.toPx(), 2)
        }
        // The dashed y = x line runs from x0 to the smaller of x1 and y1.
        if (diagonal) {
            val end = min(x1, y1)
            drawLine(
                TextLo, Offset(x(x0), y(x0)), Offset(x(end), y(end)),
                strokeWidth = 1.dp.toPx(), pathEffect = dash,
            )
        }
        // The line follows list order, like curve in IntelHistogram.
        val path = Path()
        points.forEachIndexed { i, p ->
            if (i == 0) path.moveTo(x(p.first), y(p.second)) else path.lineTo(x(p.first), y(p.second))
        }
        drawPath(
            path, series,
            style = Stroke(width = 3.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round),
        )
        // Each dot is a 3.5dp series-colored circle with a 1.5dp Ink center on top, which makes it
        // look like a ring.
        if (dots) {
            points.forEach { p ->
                drawCircle(series, radius = 3.5.dp.toPx(), center = Offset(x(p.first), y(p.second)))
                drawCircle(Ink, radius = 1.5.dp.toPx(), center = Offset(x(p.first), y(p.second)))
            }
        }
    }
}
