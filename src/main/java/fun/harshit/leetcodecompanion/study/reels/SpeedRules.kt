package `fun`.harshit.leetcodecompanion.study.reels

import kotlin.math.abs

/** Playback-speed steps and cycling. */
object SpeedRules {
    const val DEFAULT = 1f
    val STEPS = listOf(0.75f, 1f, 1.25f, 1.5f, 2f)

    /** No trailing ".0" for whole values. */
    fun label(v: Float): String =
        if (v == v.toInt().toFloat()) "${v.toInt()}" else "${v.toString().trimEnd('0')}"

    /** The next step after [v], wrapping to the first. Non-step values snap to nearest first. */
    fun next(v: Float): Float {
        val i = STEPS.indexOf(normalize(v))
        return STEPS[(i + 1) % STEPS.size]
    }

    /** Snap an arbitrary value to the nearest allowed step. */
    fun normalize(v: Float): Float =
        if (v.isNaN()) DEFAULT else STEPS.minByOrNull { abs(it - v) } ?: DEFAULT
}
