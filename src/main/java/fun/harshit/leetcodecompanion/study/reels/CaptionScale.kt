package `fun`.harshit.leetcodecompanion.study.reels

import kotlin.math.abs

/**
 * The caption-size ladder: a fixed set of discrete size steps.
 */
internal object CaptionScale {
    /** Ordered small → large. */
    val STEPS = listOf(0.85f, 1f, 1.25f, 1.5f)

    /** The baseline / default. */
    const val DEFAULT = 1f

    /**
     * Snap [value] to the nearest step; NaN falls back to [DEFAULT].
     */
    fun normalize(value: Float): Float {
        if (value.isNaN()) return DEFAULT
        // On a tie the first, smaller step wins, and infinities snap to the smallest step.
        return STEPS.minByOrNull { abs(it - value) } ?: DEFAULT
    }

    /** The step after [value], wrapping to the smallest. */
    fun next(value: Float): Float {
        // normalize always returns a member of STEPS, so the index is never -1; the largest step
        // wraps to the smallest.
        val i = STEPS.indexOf(normalize(value))
        return STEPS[(i + 1) % STEPS.size]
    }

    /** Human label for a step. */
    fun label(value: Float): String = when (normalize(value)) {
        0.85f -> "Small"
        1f -> "Medium"
        1.25f -> "Large"
        else -> "Largest"
    }
}
