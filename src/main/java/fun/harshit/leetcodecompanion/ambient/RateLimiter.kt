/*
 * Throttles actions with two limits: a 60-second sliding window of timestamps and a per-day
 * counter keyed by the local date string. tryAcquire records a use only when waitMs returns zero.
 * Every public read rolls the day first.
 */
package `fun`.harshit.leetcodecompanion.ambient

import java.time.Instant
import java.time.ZoneId

// Per-minute sliding window plus a daily budget that resets at local midnight.
class RateLimiter(
    var perMinute: Int = 120,
    var perDay: Int = 4000,
    var dayKey: String = "",
    var usedToday: Int = 0,
) {
    /**
     * Times of accepted acquisitions, oldest first; prune drops any that are 60 s old or older.
     */
    private val stamps = ArrayDeque<Long>()

    // Works on epoch millis and an explicit zone.
    private fun keyOf(now: Long, zone: ZoneId): String =
        Instant.ofEpochMilli(now).atZone(zone).toLocalDate().toString()

    private fun prune(now: Long) {
        while (stamps.isNotEmpty() && now - stamps.first() >= 60_000) stamps.removeFirst()
    }

    private fun roll(now: Long, zone: ZoneId) {
        val k = keyOf(now, zone)
        // A change of local date resets usedToday to zero.
        if (k != dayKey) { dayKey = k; usedToday = 0 }
    }

    fun tryAcquire(now: Long, zone: ZoneId): Boolean {
        if (waitMs(now, zone) > 0) return false
        stamps.addLast(now); usedToday++; return true
    }

    fun used(now: Long, zone: ZoneId): Int { roll(now, zone); return usedToday }
    fun dayFull(now: Long, zone: ZoneId): Boolean { roll(now, zone); return usedToday >= perDay }

    fun waitMs(now: Long, zone: ZoneId): Long {
        roll(now, zone)
        prune(now)
        // When the daily budget is used up, the wait runs to the next local midnight; for example,
        // at 23:00 that is 3,600,000 ms.
        if (usedToday >= perDay) return nextMidnight(now, zone) - now
        // With perMinute 120 stamps held, the oldest at 10,000 and now at 50,000, the wait is
        // 20,000 ms.
        return if (stamps.size < perMinute) 0L else stamps.first() + 60_000 - now
    }

    companion object {
        fun nextMidnight(now: Long, zone: ZoneId): Long =
            Instant.ofEpochMilli(now).atZone(zone).toLocalDate().plusDays(1)
                .atStartOfDay(zone).toInstant().toEpochMilli()
    }
}
