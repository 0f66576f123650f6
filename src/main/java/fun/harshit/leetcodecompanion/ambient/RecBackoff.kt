/*
 * Retry delays grow from one second to one minute; attempts outside 0..4 clamp to the nearest end.
 */
package `fun`.harshit.leetcodecompanion.ambient

object RecBackoff {
    val steps = longArrayOf(1_000, 3_000, 10_000, 30_000, 60_000)
    fun delayMs(attempt: Int): Long = steps[attempt.coerceIn(0, steps.size - 1)]
}
