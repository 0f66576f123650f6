/*
 * Composable building blocks for statistics screens. PriorityPage ranks problems read from a JSON
 * "list" array by their priority string and hands StatPage a remembered scope lambda that adds a
 * title, an optional empty hint and one StatMiniRow per problem. Scatter draws value pairs on a
 * Canvas and keeps the index of a tapped point in local state, which the draw pass reads to
 * enlarge that point. HeadingSemantics and EmptyHint are the shared text styles used by the page.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo
import androidx.compose.material3.Text
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import kotlinx.serialization.json.JsonElement
import kotlin.math.hypot

@Composable
internal fun PriorityPage(data: JsonElement, onOpen: (slug: String) -> Unit) {
    // Sorted by rank in this order; unknown priorities go last.
    val order = listOf("high", "mid", "medium", "low")
    // Missing or unlisted priorities map to rank 9. For example "high"=0, "mid"=1, "medium"=2 and
    // "low"=3, so "medium" sorts after "mid". sortedBy is stable, so problems of equal rank keep
    // their input order.
    val list = data.arr("list").sortedBy { order.indexOf(it.str("priority")).let { i -> if (i < 0) 9 else i } }
    StatPage(
        content = remember<StatPageScope.() -> Unit>(list, onOpen) {
            {
                item("title") { HeadingSemantics("Priorities · ${list.size} problems") }

                if (list.isEmpty()) {
                    item("empty") { EmptyHint("Nothing open. Try All problems to flip a neglected topic.") }
                }

                rows(list) { p ->
                    val title = p.str("title") ?: ""
                    val diff = p.str("difficulty")
                    val sub = "${p.str("priority")} · conf ${p.str("confidence")}"
                    StatMiniRow(
                        title = title,
                        difficulty = diff,
                        subtitle = sub,
                        onClick = remember(p, onOpen) {
                            {
                                val s = p.str("titleSlug")
                                // Rows without a titleSlug ignore clicks.
                                if (s != null) onOpen(s)
                            }
                        },
                        titleSlug = p.str("titleSlug"),
                    )
                }
            }
        },
    )
}

@Composable
internal fun Scatter(
    points: List<Pair<Double, Double>>,
    lo: Double,
    span: Double,
    modifier: Modifier = Modifier,
) {
    val view = LocalView.current
    var picked by remember { mutableStateOf<Int?>(null) }
    val color = MaterialTheme.colorScheme.primary
    Canvas(
        modifier.pointerInput(points, lo, span) {
            detectTapGestures { pos ->
                // Find the plotted point nearest to the tap.
                var best = -1
                var bestD = Float.MAX_VALUE
                points.forEachIndexed { i, (px, py) ->
                    val x = size.width * (px - lo).toFloat() / span.toFloat()
                    val y = (1f - (py - lo).toFloat() / span.toFloat()) * size.height
                    val d = hypot(x - pos.x, y - pos.y)
                    if (d < bestD) {
                        best = i
                        bestD = d
                    }
                }
                // Tapping the picked point again clears the selection.
                var next: Int? = null
                // A tap more than 28dp from every point, or any tap on an empty list, leaves next
                // null and clears the selection.
                if (best >= 0 && bestD <= 28.dp.toPx()) {
                    if (picked != best) next = best
                }
                picked = next
                Ds.tick(view)
            }
        },
    ) {
        // Uses the same mapping as the hit test above; the two must change together or taps will
        // select the wrong point.
        points.forEachIndexed { i, (px, py) ->
            val x = size.width * (px - lo).toFloat() / span.toFloat()
            val y = (1f - (py - lo).toFloat() / span.toFloat()) * size.height
            drawCircle(
                color = color,
                radius = if (picked == i) 6.dp.toPx() else 3.dp.toPx(),
                center = Offset(x, y),
            )
        }
    }
}

/** A page title that screen readers can jump to. */
@Composable
internal fun HeadingSemantics(text: String) {
    Text(text, style = Ds.type.title, color = textHi, modifier = Modifier.semantics { heading() })
}

/** The quiet line a list shows when it has nothing in it. */
@Composable
internal fun EmptyHint(text: String) {
    Text(text, style = Ds.type.secondary, color = textLo)
}
