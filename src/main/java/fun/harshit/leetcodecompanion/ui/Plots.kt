/*
 * Draws two tappable bubble charts on a Compose Canvas: a scatter with x/y axes and a solar-system
 * layout that puts each item on an orbit ring chosen from its solved fraction. Each chart keeps
 * the index of the picked item in state. During each draw pass it records every circle's centre
 * and drawn radius in a Hits holder. The tap handler then finds the nearest recorded circle, so
 * taps always match what is on screen, including mid-reveal sizes and positions. A readout line
 * below each chart shows the picked item's label and detail, or the hint when nothing is picked.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.down
import `fun`.harshit.core.ds.line
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up
import `fun`.harshit.core.ds.violet
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/** Readout for the picked bubble; the hint is passed along for when nothing is picked. */
@Composable
private fun PickedLine(bubble: Bubble?, hint: String) {
    // The readout receives null when nothing is picked, together with the hint text.
    ChartReadout(bubble?.let { "${it.label}: ${it.detail}" }, hint)
}

/** Bubble plot: position = (x, y); bubble radius grows with sqrt(size). Reveal grows
 *  bubbles in; one haptic tick per tap. */
@Composable
fun BubblePlot(bubbles: List<Bubble>, xLabel: String, yLabel: String, height: Int = 260) {
    // Returning early also keeps minOf and maxOf below from throwing on an empty list.
    if (bubbles.isEmpty()) { ChartEmpty("No data to plot yet."); return }
    val reveal = rememberReveal()
    val view = LocalView.current
    // Keyed on the list, so a new data set clears any selection that pointed into the old one.
    val picked = remember(bubbles) { mutableStateOf<Int?>(null) }
    val minX = bubbles.minOf { it.x }; val maxX = bubbles.maxOf { it.x }
    val minY = bubbles.minOf { it.y }; val maxY = bubbles.maxOf { it.y }
    // The floor avoids dividing by zero when every size is 0, which gives the minimum radius for
    // all bubbles.
    val maxW = bubbles.maxOf { it.size }.coerceAtLeast(1e-9)
    // Filled by the draw block and read by the tap handler; the draw pass replaces the whole list
    // each time.
    val hits = remember { Hits() }

    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
        Canvas(
            Modifier.fillMaxWidth().height(height.dp)
                // TalkBack summary of the plot.
                .semantics {
                    contentDescription = summarise("Bubble plot, $xLabel across and $yLabel up", bubbles)
                }
                .pointerInput(bubbles) {
                    detectTapGestures { tap ->
                        picked.value = nearest(hits.list, tap, 24.dp.toPx()).let { if (it == picked.value) null else it }
                        Ds.tick(view)  // one tap = one tick, even if the pick is unchanged
                    }
                },
        ) {
            val pad = 28.dp.toPx()
            val w = size.width; val h = size.height
            // Normalises a value to 0..1 across the data range. For example, minX 2, maxX 6 and v
            // 4 give 0.5; when every value is equal, all bubbles sit at the centre.
            fun fx(v: Double) = if (maxX > minX) ((v - minX) / (maxX - minX)).toFloat() else .5f
            fun fy(v: Double) = if (maxY > minY) ((v - minY) / (maxY - minY)).toFloat() else .5f
            drawLine(line, Offset(pad, h - pad), Offset(w - pad, h - pad), strokeWidth = 2.dp.toPx())
            drawLine(line, Offset(pad, pad), Offset(pad, h - pad), strokeWidth = 2.dp.toPx())

            val centers = ArrayList<Pair<Offset, Float>>(bubbles.size)
            bubbles.forEachIndexed { i, bb ->
                val base = 5.dp.toPx() + 15.dp.toPx() * sqrt(bb.size / maxW).toFloat()
                val r = base * (0.3f + 0.7f * reveal.value)   // grows in from the floor
                val cx = pad + fx(bb.x) * (w - 2 * pad)
                // Screen y grows downward, so the fraction is flipped: fy = 1 maps to the top
                // padding line.
                val cy = (1f - fy(bb.y)) * (h - 2 * pad) + pad
                drawCircle(bb.color.copy(alpha = 0.55f), r, Offset(cx, cy))
                drawCircle(bb.color, r, Offset(cx, cy), style = Stroke(1.5.dp.toPx()))
                // A ring 4dp outside the picked bubble marks the selection.
                if (picked.value == i) drawCircle(textHi, r + 4.dp.toPx(), Offset(cx, cy), style = Stroke(2.dp.toPx()))
                centers.add(Offset(cx, cy) to r)
            }
            // Stores the radii as drawn, after reveal scaling, so hit testing follows the
            // animation.
            hits.list = centers
        }
        // getOrNull yields null rather than throwing if the index is out of range for the current
        // list.
        PickedLine(picked.value?.let(bubbles::getOrNull), "Tap a bubble for details")
        Text("x: $xLabel   y: $yLabel   size: how many problems", color = textLo, style = Ds.type.caption)
    }
}

/** Solar-system plot: a star at the centre, planets on orbits by solved fraction (x),
 *  planet radius growing with sqrt(size). Reveal moves planets out from the star. */
@Composable
fun SolarPlot(bubbles: List<Bubble>, centerLabel: String, height: Int = 320) {
    if (bubbles.isEmpty()) { ChartEmpty("No data to plot yet."); return }
    val reveal = rememberReveal()
    val view = LocalView.current
    val picked = remember(bubbles) { mutableStateOf<Int?>(null) }
    val hits = remember { Hits() }
    val maxW = bubbles.maxOf { it.size }.coerceAtLeast(1e-9)

    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
        Canvas(
            Modifier.fillMaxWidth().height(height.dp)
                .semantics {
                    contentDescription = summarise("Solar system plot, centre $centerLabel", bubbles)
                }
                .pointerInput(bubbles) {
                    detectTapGestures { tap ->
                        picked.value = nearest(hits.list, tap, 24.dp.toPx()).let { if (it == picked.value) null else it }
                        Ds.tick(view)
                    }
                },
        ) {
            val orbits = 5          // number of orbit rings
            val cx = size.width / 2f
            val cy = size.height / 2f
            // Keeps the outermost orbit 18dp inside the shorter half-dimension so planets are not
            // clipped.
            val rMax = min(size.width, size.height) / 2f - 18.dp.toPx()
            val rMin = 34.dp.toPx()   // room at the core for the bigger star

            // Orbit rings, evenly spaced from rMin to rMax.
            for (o in 0 until orbits) {
                // Ring o has radius rMin + (rMax − rMin) × o / 4; ring 0 is rMin and ring 4 is
                // rMax.
                drawCircle(line, (rMax - rMin) * o / (orbits - 1) + rMin, Offset(cx, cy), style = Stroke(1.dp.toPx()))
            }
            // The star is drawn after the rings so it covers their inner parts.
            drawCircle(violet.copy(alpha = .25f), 26.dp.toPx(), Offset(cx, cy))
            drawCircle(violet, 16.dp.toPx(), Offset(cx, cy))   // the star at the centre

            // Counts are taken before placement so each planet knows how many share its orbit.
            // orbitOf maps x = 1 to ring 0 and x = 0 to ring 4; x = 0.6 gives 0.4 × 4 = 1.6, which
            // rounds to ring 2.
            val perOrbit = bubbles.groupingBy { orbitOf(it.x, orbits) }.eachCount()
            val seen = HashMap<Int, Int>()
            val out = ArrayList<Pair<Offset, Float>>(bubbles.size)
            bubbles.forEachIndexed { i, bb ->
                val o = orbitOf(bb.x, orbits)
                // merge returns the updated count for this orbit, so k is this planet's zero-based
                // position among its orbit-mates.
                val k = (seen.merge(o, 1, Int::plus)!! - 1)
                val n = perOrbit.getValue(o)
                // Planets spread evenly around their orbit, each orbit turned a little further.
                val angle = (o * 0.7) + k * (2 * PI) / n
                // The reveal fraction scales the distance from the centre, so planets travel
                // outward from the star as it goes from 0 to 1.
                val rad = reveal.value * ((rMax - rMin) * o / (orbits - 1) + rMin)
                val px = cx + rad * cos(angle).toFloat()
                val py = cy + rad * sin(angle).toFloat()
                // Planet radii run from 3dp to 12dp, scaled by sqrt of the size share like the
                // bubble plot.
                val r = 3.dp.toPx() + 9.dp.toPx() * sqrt(bb.size / maxW).toFloat()
                drawCircle(bb.color, r, Offset(px, py))
                if (picked.value == i) drawCircle(textHi, r + 3.dp.toPx(), Offset(px, py), style = Stroke(2.dp.toPx()))
                out.add(Offset(px, py) to r)
            }
            // Positions are recorded as drawn, so a tap during the reveal hits a planet where it
            // currently appears.
            hits.list = out
        }
        PickedLine(picked.value?.let(bubbles::getOrNull), "Tap a planet for details")
        Text(
            "Centre: $centerLabel. Inner orbits are nearly done, outer orbits are neglected. " +
                "Planet size = problem count.",
            color = textLo, style = Ds.type.caption,
        )
    }
}

/** Index of the hit circle whose edge is closest to the tap, if the tap lies within its radius plus slop. */
private fun nearest(hits: List<Pair<Offset, Float>>, tap: Offset, slop: Float): Int? =
    hits.withIndex()
        .minByOrNull { (_, hit) -> hypot(hit.first.x - tap.x, hit.first.y - tap.y) - hit.second }
        ?.takeIf { (_, hit) -> hypot(hit.first.x - tap.x, hit.first.y - tap.y) <= hit.second + slop }
        ?.index

/** Orbit by solved fraction: ones just getting started (x≈0) sit on the outermost
 *  orbit, nearly-done ones (x≈1) hug the star. */
internal fun orbitOf(solvedFraction: Double, orbits: Int): Int =
    ((1.0 - solvedFraction.coerceIn(0.0, 1.0)) * (orbits - 1)).roundToInt()

/** Colour for a progress fraction, from down to up; the fraction is clamped to 0..1 first. */
fun progressColor(fraction: Double): Color =
    lerp(down, up, fraction.toFloat().coerceIn(0f, 1f))

/** Accessibility summary: the kind of plot, the item count and the five largest items. */
private fun summarise(kind: String, items: List<Bubble>): String =
    "$kind with ${items.size} items. Largest: " +
        items.sortedByDescending { it.size }.take(5)
            .joinToString("; ") { "${it.label}, ${it.detail}" } + "."
