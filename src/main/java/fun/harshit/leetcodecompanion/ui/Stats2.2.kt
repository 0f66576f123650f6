/*
 * Compose screens for exam detail, the study plan and the priority list, plus a tappable scatter
 * chart and a date formatter. Each page gives ChartLoader a fetch lambda and the request path,
 * then renders its content from the loaded JSON. ExamDetail also starts a second request for the
 * assessment and passes its state holder down, so the detail view can pick up the result whenever
 * it arrives. Scatter maps both axes onto one shared range, so the canvas diagonal is exactly y =
 * x.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.view.HapticFeedbackConstants
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.pointerInput
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.diffColor
import `fun`.harshit.core.ds.dsPressable
import `fun`.harshit.core.ds.line
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonElement
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Exam detail: loads the exam and, alongside it, its assessment (null when that request fails). */
@Composable
fun ExamDetail(api: Api, id: String, onAction: () -> Unit = {}, onClose: () -> Unit = {}) {
    // The State object itself is passed to ExamDetail3 so it sees the assessment when it lands
    // after the exam has rendered; keying on id resets it to null for each new exam.
    val assessmentState = remember(id) { mutableStateOf<JsonElement?>(null) }
    var assessment by assessmentState
    LaunchedEffect(id) {
        // Any exception from the request leaves the assessment null rather than failing the whole
        // screen.
        assessment = try {
            api.fetch("/actions/exam/$id/assessment")
        } catch (e: Exception) {
            null
        }
    }
    // The content's action callback runs onAction first, then onClose.
    ChartLoader({ api.fetch("/actions/exam/$id") }, "/actions/exam/$id") { data ->
        ExamDetail3(data, { onAction(); onClose() }, assessmentState)
    }
}

/** Study plan page. */
@Composable
fun PlanPage(api: Api, onPick: (String) -> Unit) =
    ChartLoader({ api.fetch("/actions/study-plan") }, "/actions/study-plan") { data ->
        PlanPageContent(onPick)(data)
    }

@Composable
internal fun PlanProblemRow(title: String, difficulty: String?, solved: Boolean, site: String? = null, onClick: () -> Unit) {
    // The whole row is the press target and stays at least the minimum touch height.
    Row(
        modifier = Modifier.fillMaxWidth().heightIn(min = Ds.size.minTouch)
            .dsPressable(onClick, shape = Ds.shape.small)
            .padding(horizontal = Ds.space.xs),
        horizontalArrangement = Arrangement.spacedBy(Ds.space.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        DoneMark(solved)
        Column(Modifier.weight(1f)) {
            Text(title, style = Ds.type.body)
            // A null or blank difficulty shows no caption line at all.
            if (!difficulty.isNullOrBlank())
                Text(difficulty, style = Ds.type.caption, color = diffColor(difficulty))
        }
        if (!site.isNullOrBlank()) SiteBadge(site)
    }
}

/** Priority list page. */
@Composable
fun PriorityPage(api: Api, onPick: (String) -> Unit) =
    ChartLoader({ api.fetch("/actions/priority-list") }, "/actions/priority-list") { data ->
        PriorityPage(data, onPick)
    }

/** Scatter of (x, y, colour) points against the diagonal of perfect agreement; tapping picks a dot. */
@Composable
fun Scatter(pts: List<Triple<Double, Double, Color>>, xLabel: String, yLabel: String) {
    if (pts.size < 2) { ChartEmpty("Not enough data yet for a scatter plot."); return }
    val p = rememberReveal()
    val view = LocalView.current
    var picked by remember(pts) { mutableStateOf<Int?>(null) }
    // Both axes share lo and range, so a point with equal x and y lands on the diagonal. Example:
    // points (2,5) and (4,3) give lo 2, hi 5 - 2 = 3; (4,3) draws at 2/3 of the width and 2/3 of
    // the height from the top.
    val lo = minOf(pts.minOf { it.first }, pts.minOf { it.second })
    val hi = maxOf(pts.maxOf { it.first }, pts.maxOf { it.second }) - lo
    // When every coordinate is equal the span is zero; using 1.0 avoids dividing by zero and puts
    // all dots at the bottom-left corner.
    val range = if (hi > 0) hi else 1.0
    // Counts points whose y exceeds x, which draw above the diagonal.
    val under = pts.count { it.second > it.first }
    val summary = "Scatter plot of ${pts.size} points, $xLabel against $yLabel. " +
        "$under of them sit above the line of perfect agreement."
    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
        Canvas(
            modifier = Modifier.fillMaxWidth().height(240.dp)
                .semantics { contentDescription = summary }
                .pointerInput(pts) {
                    // pointerInput keyed on pts restarts this detector when the data changes, just
                    // as remember(pts) clears the selection.
                    detectTapGestures { tap ->
                        // Pick the dot closest to the tap, in the same coordinates the dots are drawn in.
                        picked = pts.indices.minByOrNull { i ->
                            val dx = ((pts[i].first - lo) * size.width / range).toFloat() - tap.x
                            // Canvas y grows downward, so the fraction is flipped with 1 - … to
                            // match the drawing.
                            val dy = ((1 - (pts[i].second - lo) / range) * size.height).toFloat() - tap.y
                            // Squared distance is enough for comparing; the nearest dot is picked
                            // however far the tap lands.
                            dx * dx + dy * dy
                        }
                        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                    }
                },
        ) {
            // Bottom-left to top-right: the line of perfect agreement.
            drawLine(line, Offset(0f, size.height), Offset(size.width, 0f), 2.dp.toPx())
            pts.forEachIndexed { i, d ->
                val c = Offset(
                    ((d.first - lo) * size.width / range).toFloat(),
                    ((1 - (d.second - lo) / range) * size.height).toFloat(),
                )
                // Opacity and radius follow the reveal progress; at 0 the radius is 1.2dp, at 1 it
                // is 3dp at 70% alpha.
                drawCircle(d.third.copy(alpha = 0.7f * p.value),
                    radius = (0.4f + 0.6f * p.value) * 3.dp.toPx(), center = c)
                if (picked == i) {
                    // An outlined 7dp ring marks the selected dot around its filled circle.
                    drawCircle(textHi, radius = 7.dp.toPx(), center = c, style = Stroke(width = 2.dp.toPx()))
                }
            }
        }
        // With nothing picked the readout is null, so ChartReadout shows the hint instead.
        val readout = picked?.let {
            "$xLabel ${chartNum(pts[it].first)}, $yLabel ${chartNum(pts[it].second)}"
        }
        ChartReadout(readout, "Tap a dot to read it")
        Text("x: $xLabel   y: $yLabel   (diagonal = perfect agreement, dot colour = difficulty)",
            style = Ds.type.caption, color = textLo)
    }
}

/**
 * The locale is read once, when this formatter is first created.
 */
private val fmt = SimpleDateFormat("d MMM yyyy", Locale.getDefault())
/**
 * Formats epoch milliseconds in the default time zone; null gives "-".
 */
internal fun dayOf(ms: Long?) = ms?.let { fmt.format(Date(it)) } ?: "-"
