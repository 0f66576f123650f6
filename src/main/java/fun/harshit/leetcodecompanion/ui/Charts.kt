/*
 * The chart kit the stats pages draw with: a titled card, bar, line, horizontal-bar, donut and
 * radar charts, stat grids, the loader that fetches a page's JSON, and the small pieces they share
 * (empty note, readout line, reveal animation, number format). Bar, line and radar charts are
 * tappable: a tap picks the nearest bar, point or axis, ticks once and names it in the readout.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsShimmer
import `fun`.harshit.core.ds.chartSeries
import `fun`.harshit.core.ds.dsTabular
import `fun`.harshit.core.ds.line
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo
import kotlinx.serialization.json.JsonElement
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.roundToLong
import kotlin.math.sin

// ── card and shared pieces ──────────────────────────────────────────────────

/**
 * A card with a heading title, an optional line under it and the chart. Some screens name that
 * line [valueLabel] or [summary]; the first one given is shown.
 */
@Composable
fun ChartCard(
    title: String,
    subtitle: String? = null,
    modifier: Modifier = Modifier,
    valueLabel: String? = null,
    summary: String? = null,
    content: @Composable () -> Unit,
) {
    DsCard(modifier.fillMaxWidth()) {
        ChartCardContent(title, subtitle ?: valueLabel ?: summary, content)
    }
}

/** The quiet note a chart shows instead of itself when there is nothing to draw. */
@Composable
fun ChartEmpty(label: String, modifier: Modifier = Modifier) {
    Text(
        label,
        modifier = modifier.fillMaxWidth().padding(vertical = Ds.space.s),
        style = Ds.type.secondary,
        color = textLo,
        textAlign = TextAlign.Center,
    )
}

/** The line under a tappable chart: what was picked, or the hint while nothing is. */
@Composable
fun ChartReadout(text: String?, hint: String) {
    Text(
        text ?: hint,
        style = if (text != null) Ds.type.label.merge(dsTabular) else Ds.type.caption,
        color = if (text != null) textHi else textLo,
    )
}

/** Progress 0 → 1 that charts grow in with once, when first shown; 1 at once under reduced motion. */
@Composable
fun rememberReveal(): State<Float> {
    val p = remember { Animatable(0f) }
    LaunchedEffect(p) {
        p.animateTo(1f, if (Ds.motion.reduced) snap() else tween(700, easing = Ds.motion.easing))
    }
    return p.asState()
}

/** The shimmer a stats page shows while its data loads. */
@Composable
fun StatSkeleton() {
    Box { ComposableSingletons.Charts.lambda2(this) }
}

// ── loading ─────────────────────────────────────────────────────────────────

/**
 * Runs [loader] and shows [content] with its answer: a skeleton until the first answer, a failure
 * with retry when it fails, pull to refresh once shown. A new [key] starts over.
 */
@Composable
fun <T : JsonElement> ChartLoader(
    loader: suspend () -> T,
    key: String,
    content: @Composable (T) -> Unit,
) {
    val data: MutableState<JsonElement?> = remember(key) { mutableStateOf(null) }
    val failure: MutableState<Throwable?> = remember(key) { mutableStateOf(null) }
    val refreshing = remember(key) { mutableStateOf(false) }
    val nonce = remember(key) { mutableIntStateOf(0) }
    var state by remember(key) { mutableIntStateOf(0) }
    LaunchedEffect(key, nonce.intValue) {
        refreshing.value = data.value != null
        try {
            data.value = loader()
            failure.value = null
            state = 2
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failed refresh keeps what is shown; only a page with nothing to show reports it.
            if (data.value == null) {
                failure.value = e
                state = 1
            }
        } finally {
            refreshing.value = false
        }
    }
    @Suppress("UNCHECKED_CAST")
    ChartLoaderContent(state, data, refreshing, nonce, failure) { content(it as T) }
}

// ── stat grid ───────────────────────────────────────────────────────────────

/** One figure with its caption under it. */
@Composable
fun Stat(value: String, label: String, modifier: Modifier = Modifier) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(Ds.space.hair)) {
        Text(value, style = Ds.type.title.merge(dsTabular), color = textHi, maxLines = 1)
        Text(label, style = Ds.type.caption, color = textLo)
    }
}

/**
 * Figures (value, caption) two to a row. The list may also be passed as [stats].
 */
@Composable
fun StatGrid(
    items: List<Pair<String, String>> = emptyList(),
    modifier: Modifier = Modifier,
    stats: List<Pair<String, String>>? = null,
) {
    val all = stats ?: items
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
        all.chunked(2).forEach { row ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(Ds.space.m)) {
                row.forEach { (value, label) -> Stat(value, label, Modifier.weight(1f)) }
                if (row.size == 1) Box(Modifier.weight(1f))
            }
        }
    }
}

/** What [StatCard]'s block adds: one column per [coll], its label over its values. */
class StatCardScope {
    internal val columns = mutableListOf<Pair<String, List<String>>>()

    fun coll(label: String, values: List<String>) {
        columns.add(label to values)
    }
}

/** A card of headline columns: label, first value large, further values small under it. */
@Composable
fun StatCard(modifier: Modifier = Modifier, build: StatCardScope.() -> Unit) {
    val columns = StatCardScope().apply(build).columns
    DsCard(modifier.fillMaxWidth()) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(Ds.space.s)) {
            columns.forEach { (label, values) ->
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(Ds.space.hair)) {
                    Text(label, style = Ds.type.caption, color = textLo, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    Text(values.firstOrNull() ?: "-", style = Ds.type.title.merge(dsTabular), color = textHi, maxLines = 1)
                    values.drop(1).forEach { Text(it, style = Ds.type.caption.merge(dsTabular), color = textLo) }
                }
            }
        }
    }
}

// ── horizontal bars ─────────────────────────────────────────────────────────

/**
 * One row per entry (label, value, value text): the label, a bar as long as value / max and the
 * text. [maxValue] null scales to the largest value. Screens also pass the list as [data] and the
 * scale and colour as [max], [valueColor] or [seriesColor].
 */
@Composable
fun HBars(
    entries: List<Triple<String, Double, String>>? = null,
    color: Color? = null,
    maxValue: Double? = null,
    modifier: Modifier = Modifier,
    data: List<Triple<String, Double, String>>? = null,
    max: Double? = null,
    valueColor: Color? = null,
    seriesColor: Color? = null,
) {
    val rows = entries ?: data ?: emptyList()
    if (rows.isEmpty()) { ChartEmpty("Nothing to show yet.", modifier); return }
    val bar = color ?: valueColor ?: seriesColor ?: chartSeries[0]
    val top = barScale(rows.map { it.second }, maxValue ?: max)
    val reveal = rememberReveal()
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
        rows.forEach { (label, value, text) ->
            Row(
                Modifier.fillMaxWidth().semantics(mergeDescendants = true) {},
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
            ) {
                Text(
                    label, Modifier.weight(0.38f), style = Ds.type.secondary, color = textHi,
                    maxLines = 1, overflow = TextOverflow.Ellipsis,
                )
                Box(Modifier.weight(0.47f).height(10.dp).background(line, Ds.shape.small)) {
                    val f = (barFraction(value, top) * reveal.value).coerceIn(0f, 1f)
                    if (f > 0f) Box(Modifier.fillMaxWidth(f).height(10.dp).background(bar, Ds.shape.small))
                }
                Text(
                    text, Modifier.weight(0.15f), style = Ds.type.caption.merge(dsTabular), color = textLo,
                    textAlign = TextAlign.End, maxLines = 1,
                )
            }
        }
    }
}

// ── bar chart ───────────────────────────────────────────────────────────────

/** Vertical bars for (label, value) pairs with labels under them; a tap reads a bar out. */
@Composable
fun BarChart(
    data: List<Pair<String, Double>>,
    color: Color = chartSeries[0],
    modifier: Modifier = Modifier,
    height: Int = 160,
) {
    if (data.isEmpty()) { ChartEmpty("Nothing to chart yet.", modifier); return }
    val reveal = rememberReveal()
    val view = LocalView.current
    var picked by remember(data) { mutableStateOf<Int?>(null) }
    val top = barScale(data.map { it.second }, null)
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
        Canvas(
            Modifier.fillMaxWidth().height(height.dp)
                .semantics { contentDescription = "Bar chart: " + data.joinToString("; ") { "${it.first} ${chartNum(it.second)}" } }
                .pointerInput(data) {
                    detectTapGestures { tap ->
                        val i = slotAt(tap.x, size.width.toFloat(), data.size)
                        picked = if (i == picked) null else i
                        Ds.tick(view)
                    }
                },
        ) {
            val slot = size.width / data.size
            val gap = slot * 0.2f
            drawLine(line, Offset(0f, size.height), Offset(size.width, size.height), strokeWidth = 1.dp.toPx())
            data.forEachIndexed { i, (_, v) ->
                val h = barFraction(v, top) * size.height * reveal.value
                val c = if (picked == null || picked == i) color else color.copy(alpha = 0.45f)
                drawRect(c, Offset(i * slot + gap / 2, size.height - h), Size(slot - gap, h))
            }
        }
        Row(Modifier.fillMaxWidth()) {
            data.forEach { (label, _) ->
                Text(
                    label, Modifier.weight(1f), style = Ds.type.caption, color = textLo,
                    textAlign = TextAlign.Center, maxLines = 2, overflow = TextOverflow.Ellipsis,
                )
            }
        }
        ChartReadout(picked?.let { data.getOrNull(it) }?.let { "${it.first}: ${chartNum(it.second)}" }, "Tap a bar to read it")
    }
}

// ── line chart ──────────────────────────────────────────────────────────────

/** A line through the values in order, filled under it, min and max marked; a tap reads the nearest point. */
@Composable
fun LineChart(
    data: List<Double>,
    color: Color = chartSeries[0],
    modifier: Modifier = Modifier,
    height: Int = 160,
) {
    if (data.size < 2) { ChartEmpty("Not enough data yet to draw a line.", modifier); return }
    val reveal = rememberReveal()
    val view = LocalView.current
    var picked by remember(data) { mutableStateOf<Int?>(null) }
    val lo = data.min()
    val hi = data.max()
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
        Canvas(
            Modifier.fillMaxWidth().height(height.dp)
                .semantics {
                    contentDescription = "Line chart of ${data.size} points from ${chartNum(data.first())} to " +
                        "${chartNum(data.last())}, lowest ${chartNum(lo)}, highest ${chartNum(hi)}"
                }
                .pointerInput(data) {
                    detectTapGestures { tap ->
                        picked = nearestIndex(tap.x, size.width.toFloat(), data.size)
                        Ds.tick(view)
                    }
                },
        ) {
            val pad = 6.dp.toPx()
            val pts = linePoints(data, size.width, size.height, pad)
            // The line draws left to right as the reveal runs.
            val shown = (pts.size * reveal.value).toInt().coerceIn(2, pts.size)
            val path = Path().apply {
                moveTo(pts[0].x, pts[0].y)
                for (i in 1 until shown) lineTo(pts[i].x, pts[i].y)
            }
            val fill = Path().apply {
                addPath(path)
                lineTo(pts[shown - 1].x, size.height)
                lineTo(pts[0].x, size.height)
                close()
            }
            drawPath(fill, color.copy(alpha = 0.15f))
            drawPath(path, color, style = Stroke(2.dp.toPx()))
            picked?.takeIf { it < shown }?.let { i ->
                drawLine(line, Offset(pts[i].x, 0f), Offset(pts[i].x, size.height), strokeWidth = 1.dp.toPx())
                drawCircle(color, 5.dp.toPx(), pts[i])
                drawCircle(textHi, 5.dp.toPx(), pts[i], style = Stroke(1.5.dp.toPx()))
            }
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text("low ${chartNum(lo)}", style = Ds.type.caption.merge(dsTabular), color = textLo)
            Text("high ${chartNum(hi)}", style = Ds.type.caption.merge(dsTabular), color = textLo)
        }
        ChartReadout(
            picked?.let { i -> "Point ${i + 1} of ${data.size}: ${chartNum(data[i])}" },
            "Tap the line to read a point",
        )
    }
}

// ── donut ───────────────────────────────────────────────────────────────────

/** A ring of (label, value, colour) segments with [centerText] inside it and a legend beside it. */
@Composable
fun Donut(
    segments: List<Triple<String, Double, Color>>,
    centerText: String,
    modifier: Modifier = Modifier,
) {
    val reveal = rememberReveal()
    val total = segments.sumOf { it.second.coerceAtLeast(0.0) }
    Row(
        modifier.fillMaxWidth().semantics(mergeDescendants = true) {
            contentDescription = "$centerText. " + segments.joinToString("; ") { "${it.first} ${chartNum(it.second)}" }
        },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Ds.space.l),
    ) {
        Box(Modifier.size(120.dp), contentAlignment = Alignment.Center) {
            Canvas(Modifier.size(120.dp)) {
                val stroke = 14.dp.toPx()
                val d = min(size.width, size.height) - stroke
                val tl = Offset((size.width - d) / 2, (size.height - d) / 2)
                drawArc(line, 0f, 360f, false, tl, Size(d, d), style = Stroke(stroke))
                var start = -90f
                donutSweeps(segments.map { it.second }, total).forEachIndexed { i, sweep ->
                    val s = sweep * reveal.value
                    if (s > 0f) drawArc(segments[i].third, start, s, false, tl, Size(d, d), style = Stroke(stroke))
                    start += s
                }
            }
            Text(centerText, style = Ds.type.heading.merge(dsTabular), color = textHi)
        }
        Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
            segments.forEach { (label, value, c) ->
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
                    Box(Modifier.size(10.dp).background(c, Ds.shape.circle))
                    Text("$label ${chartNum(value)}", style = Ds.type.secondary, color = textHi)
                }
            }
        }
    }
}

// ── radar ───────────────────────────────────────────────────────────────────

/** A radar of (label, value) axes, values on 0..[maxValue]; a tap reads the nearest axis. */
@Composable
fun Radar(
    entries: List<Pair<String, Double>>,
    color: Color = chartSeries[0],
    maxValue: Double = 1.0,
    modifier: Modifier = Modifier,
) {
    if (entries.size < 3) { ChartEmpty("A radar needs at least three topics.", modifier); return }
    val reveal = rememberReveal()
    val view = LocalView.current
    var picked by remember(entries) { mutableStateOf<Int?>(null) }
    val n = entries.size
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
        Canvas(
            Modifier.fillMaxWidth().height(220.dp)
                .semantics { contentDescription = "Radar: " + entries.joinToString("; ") { "${it.first} ${chartNum(it.second)}" } }
                .pointerInput(entries) {
                    detectTapGestures { tap ->
                        val a = atan2((tap.y - size.height / 2f).toDouble(), (tap.x - size.width / 2f).toDouble())
                        picked = axisAt(a, n)
                        Ds.tick(view)
                    }
                },
        ) {
            val c = Offset(size.width / 2f, size.height / 2f)
            val r = min(size.width, size.height) / 2f - 8.dp.toPx()
            fun at(i: Int, f: Float): Offset {
                val a = axisAngle(i, n)
                return Offset(c.x + r * f * cos(a).toFloat(), c.y + r * f * sin(a).toFloat())
            }
            for (ring in 1..4) {
                val p = Path().apply {
                    moveTo(at(0, ring / 4f).x, at(0, ring / 4f).y)
                    for (i in 1 until n) at(i, ring / 4f).let { lineTo(it.x, it.y) }
                    close()
                }
                drawPath(p, line, style = Stroke(1.dp.toPx()))
            }
            for (i in 0 until n) drawLine(if (picked == i) textHi else line, c, at(i, 1f), strokeWidth = 1.dp.toPx())
            val shape = Path().apply {
                entries.forEachIndexed { i, (_, v) ->
                    val o = at(i, barFraction(v, maxValue) * reveal.value)
                    if (i == 0) moveTo(o.x, o.y) else lineTo(o.x, o.y)
                }
                close()
            }
            drawPath(shape, color.copy(alpha = 0.25f))
            drawPath(shape, color, style = Stroke(2.dp.toPx()))
        }
        ChartReadout(
            picked?.let { entries.getOrNull(it) }?.let { "${it.first}: ${chartNum(it.second)}" },
            "Tap near a spoke to read it",
        )
    }
}
