package `fun`.harshit.leetcodecompanion.ambient

/**
 * Bounds a session by counted time: elapsed time accrues only on ticks where counting
 * is on, and the session is expired once it reaches [limitMs].
 */
class SessionClock(
    var limitMs: Long,
    private val maxStepMs: Long = 30_000L,
) {
    var elapsedMs: Long = 0L
        private set
    private var last: Long = 0L

    val expired: Boolean get() = elapsedMs >= limitMs

    fun reset() {
        elapsedMs = 0L
        last = 0L
    }

    /**
     * Advance to wall-clock [now]. Accrues only while [counting]; each step is clamped to
     * [0, maxStepMs] so one tick after a long stall adds at most one bounded step.
     */
    fun tick(now: Long, counting: Boolean) {
        val prev = last
        // last of 0 means no earlier tick since reset, so that tick only sets the baseline; ticks
        // while not counting still move last, so paused time is never counted later.
        if (prev != 0L && counting) {
            // prev 1000, now 61000 adds only 30000; a clock that steps backwards adds 0.
            elapsedMs += (now - prev).coerceAtMost(maxStepMs).coerceAtLeast(0L)
        }
        last = now
    }
}
