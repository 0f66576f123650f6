package `fun`.harshit.leetcodecompanion.ambient

import java.time.ZoneId

/**
 * Pure helpers for the manual "pause listening" timer. Plain epoch-ms [Long] inputs, never
 * `System.currentTimeMillis()`, so they can be tested directly; this object is just the
 * arithmetic.
 */
object ManualPause {

    /** `until` is in the future at all. */
    fun active(until: Long, now: Long): Boolean = until > now

    /** Epoch-ms at which a pause of [minutes] ends; a non-positive value pauses until the next
     *  local midnight, computed by [RateLimiter.nextMidnight]. */
    fun untilForMinutes(minutes: Int, now: Long, zone: ZoneId): Long =
        if (minutes > 0) now + minutes * 60_000L
        else RateLimiter.nextMidnight(now, zone)

    /** [untilForMinutes] applied to a [PauseOption]. */
    fun until(option: PauseOption, now: Long, zone: ZoneId): Long =
        untilForMinutes(option.minutes, now, zone)

    /** Milliseconds left on an active pause, clamped at 0 so an expired pause never reports a
     *  negative countdown. */
    fun remainingMs(until: Long, now: Long): Long = (until - now).coerceAtLeast(0L)

    /** The countdown text, e.g. "Resumes in …", rendered with [timerText]. Rounds *up* to the
     *  next whole second. */
    fun countdownText(until: Long, now: Long): String =
        "Resumes in ${timerText(((remainingMs(until, now) + 999) / 1000) * 1000)}"

    /** Sanity filter for a stored pause end read back on restart: a value already in the past,
     *  or more than 36 hours ahead, is treated as if no pause was in effect. */
    fun sane(until: Long, now: Long): Long = when {
        // 129,600,000 ms is 36 × 3,600,000 ms, or 36 hours.
        until > now + 129_600_000L -> 0L    // more than 36 hours ahead
        // Same as `until <= now`, so a pause ending exactly now counts as expired, matching
        // [active], which needs `until > now`.
        now + 1 > until -> 0L               // already expired
        else -> until
    }
}
