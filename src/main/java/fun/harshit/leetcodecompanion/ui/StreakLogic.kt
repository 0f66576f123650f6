package `fun`.harshit.leetcodecompanion.ui

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/** Streak text helpers. */
object StreakLogic {
    /** "Streak 12 · best 30", or null when there's no streak to show. */
    fun chip(s: SiteStreak?): String? {
        s ?: return null
        if (!(s.current > 0 || s.longest > 0)) return null
        return "Streak ${s.current} · best ${s.longest}"
    }

    /** India (UTC+5:30) calendar day "YYYY-MM-DD" for [nowMs]. */
    fun indiaToday(nowMs: Long): String {
        val zone = ZoneId.of("Asia/Kolkata")
        return Instant.ofEpochMilli(nowMs).atZone(zone).toLocalDate().toString()
    }

    /** "Last solved today", "Last solved yesterday" or "Last solved 8 Jul", with the year unless it is [today]'s. */
    fun lastSolved(s: SiteStreak?, today: String?): String? {
        // No last-solved text unless [chip] would show a streak.
        chip(s) ?: return null
        val day = s?.lastDay ?: return null
        // An unparsable lastDay gives null instead of throwing.
        val last = runCatching { LocalDate.parse(day) }.getOrNull() ?: return null
        // A missing or unparsable today skips the today/yesterday check and always adds the year.
        val todayDate = today?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
        todayDate?.let {
            // A lastDay after today gives a negative gap and falls through to the date.
            val gap = ChronoUnit.DAYS.between(last, it)
            if (gap == 0L) return "Last solved today"
            if (gap == 1L) return "Last solved yesterday"
        }
        // monthValue runs 1–12, so 2024-07-08 gives "8 Jul".
        val plain = "${last.dayOfMonth} ${months[last.monthValue - 1]}"
        val withYear = if (todayDate != null && last.year == todayDate.year) plain else "$plain ${last.year}"
        return "Last solved $withYear"
    }

    private val months = listOf(
        "Jan", "Feb", "Mar", "Apr", "May", "Jun",
        "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
    )
}
