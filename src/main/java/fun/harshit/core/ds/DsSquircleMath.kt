package `fun`.harshit.core.ds

import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

/**
 * Pure superellipse corner geometry: derives the segment lengths of a smoothed
 * corner from its radius, smoothing and the available length budget.
 */
internal object DsSquircleMath {
    class Params(
        val a: Float,
        val b: Float,
        val c: Float,
        val d: Float,
        val p: Float,
        val arcLength: Float,
        /** Corner radius after the min(radius, budget) cap (same as [params] output). */
        val radius: Float,
        /** Arc measure in degrees, (1 − capped smoothing) × 90. */
        val arcMeasure: Float,
    )

    /**
     * Clamps the smoothing to what [budget] allows and maps radius and smoothing
     * to the corner's segment lengths and arc.
     */
    fun params(
        radius: Float,
        smoothing: Float,
        budget: Float,
    ): Params {
        /**
         * A negative radius or budget becomes 0, and the radius never exceeds the budget.
         */
        val r = min(radius, budget).coerceAtLeast(0f)
        if (r <= 0f) {
            // A zero radius has no segments. The arc measure stays at 90 degrees, as with no
            // smoothing.
            return Params(0f, 0f, 0f, 0f, 0f, 0f, 0f, 90f)
        }

        val s = smoothing.coerceIn(0f, 1f)
        /**
         * Smoothing is lowered so that (1 + sCapped) × r fits the budget. For example, r = 10 and
         * budget = 15 cap it at 0.5.
         */
        val sCapped = min(s, budget / r - 1f).coerceAtLeast(0f)
        val p = min((1f + s) * r, budget)
        /**
         * For example, sCapped 0.4 gives an arc of 54 degrees.
         */
        val m = (1f - sCapped) * 90f

        val u = (sqrt(2.0) * (sin(Math.toRadians((m / 2f).toDouble())) * r)).toFloat()
        val h = (tan(Math.toRadians(((90f - m) / 2f / 2f).toDouble())) * r).toFloat()
        val angle = (sCapped * 45f).toDouble()
        val s2 = (cos(Math.toRadians(angle)) * h).toFloat()
        val a = (tan(Math.toRadians(angle)) * s2).toFloat()

        /**
         * The length left after the arc and the curve parts is split into thirds, with a = 2c and
         * b = c.
         */
        val c = (p - u - s2 - a) / 3f
        return Params(
            a = c * 2f,
            b = c,
            c = s2,
            d = a,
            p = p,
            arcLength = u,
            radius = r,
            arcMeasure = m,
        )
    }
}
