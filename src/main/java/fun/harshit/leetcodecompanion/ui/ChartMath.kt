package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.ui.geometry.Offset
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.roundToLong

// The arithmetic the charts in Charts.kt draw with: number format, scales, hit slots, points and angles.

/** A chart number: whole values without decimals (12), others with one (3.5). */
fun chartNum(v: Double): String =
    if (v.isFinite() && abs(v - v.roundToLong()) < 1e-9) v.roundToLong().toString()
    else String.format("%.1f", v)

/** The value a full bar stands for: [max] when given and positive, else the largest value (at least a tiny floor). */
internal fun barScale(values: List<Double>, max: Double?): Double =
    max?.takeIf { it > 0.0 } ?: (values.maxOrNull() ?: 0.0).coerceAtLeast(1e-9)

/** Share of a full bar, clamped to 0..1 (negative values draw nothing, values over the scale fill it). */
internal fun barFraction(value: Double, scale: Double): Float =
    if (scale <= 0.0) 0f else (value / scale).toFloat().coerceIn(0f, 1f)

/** Index of the equal-width slot that x falls in across [width], clamped to the slots. */
internal fun slotAt(x: Float, width: Float, count: Int): Int =
    if (count <= 0 || width <= 0f) 0 else (x / (width / count)).toInt().coerceIn(0, count - 1)

/** Points of a line across [w] × [h] inside [pad]: evenly spaced in x, the values scaled lowest at the bottom. */
internal fun linePoints(data: List<Double>, w: Float, h: Float, pad: Float): List<Offset> {
    val lo = data.minOrNull() ?: 0.0
    val hi = data.maxOrNull() ?: 0.0
    val span = if (hi > lo) hi - lo else 1.0
    val step = if (data.size > 1) (w - 2 * pad) / (data.size - 1) else 0f
    return data.mapIndexed { i, v ->
        // When every value is equal, the line runs through the middle.
        val f = if (hi > lo) ((v - lo) / span).toFloat() else 0.5f
        Offset(pad + i * step, pad + (1f - f) * (h - 2 * pad))
    }
}

/** Index of the evenly spaced point nearest to x across [width]. */
internal fun nearestIndex(x: Float, width: Float, count: Int): Int =
    if (count <= 1 || width <= 0f) 0
    else (x / width * (count - 1)).let { kotlin.math.round(it).toInt() }.coerceIn(0, count - 1)

/** Degrees of the ring each value takes; negative values take none, and an all-zero total leaves the ring empty. */
internal fun donutSweeps(values: List<Double>, total: Double = values.sumOf { it.coerceAtLeast(0.0) }): List<Float> =
    values.map { if (total > 0.0) (it.coerceAtLeast(0.0) / total * 360.0).toFloat() else 0f }

/** Angle (radians) of axis i of n: the first points straight up, the rest follow clockwise. */
internal fun axisAngle(i: Int, n: Int): Double = -PI / 2 + 2 * PI * i / n

/** The axis of n whose angle is nearest to [angle] (radians, as atan2 gives it). */
internal fun axisAt(angle: Double, n: Int): Int {
    val step = 2 * PI / n
    val fromTop = ((angle + PI / 2) % (2 * PI) + 2 * PI) % (2 * PI)
    return kotlin.math.round(fromTop / step).toInt() % n
}
