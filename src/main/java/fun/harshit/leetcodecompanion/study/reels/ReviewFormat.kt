package `fun`.harshit.leetcodecompanion.study.reels

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId

/**
 * Pure formatting for the lesson review queue: a friendly day for a millisecond stamp, a short detail
 * line, time strings parsed to epoch milliseconds, and the problem and revision byline.
 */
object ReviewFormat {
    private val months = listOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")

    /** Today, yesterday, "12 Sep", or "12 Sep 2025" in another year. */
    fun day(ms: Long, now: Long = System.currentTimeMillis(), zone: ZoneId = ZoneId.systemDefault()): String {
        // Both stamps are read in the same zone, so the comparisons below are by calendar day.
        val d = Instant.ofEpochMilli(ms).atZone(zone).toLocalDate()
        val today = Instant.ofEpochMilli(now).atZone(zone).toLocalDate()
        return when {
            d == today -> "today"
            d == today.minusDays(1) -> "yesterday"
            // monthValue runs from 1 to 12, hence the minus one.
            d.year == today.year -> "${d.dayOfMonth} ${months[d.monthValue - 1]}"
            else -> "${d.dayOfMonth} ${months[d.monthValue - 1]} ${d.year}"
        }
    }

    /** Duration, render day and QA label joined with "  -  ", keeping only the parts that exist. */
    fun detailLine(l: PreviewLesson, now: Long = System.currentTimeMillis(), zone: ZoneId = ZoneId.systemDefault()): String {
        val bits = ArrayList<String>(3)
        // A zero or negative duration is left out.
        if (l.item.durationMs > 0) bits += DailyWords.duration(l.item.durationMs)
        // Prefers the parsed render time; falls back to the raw string.
        val rendered = l.renderedAt?.let { "rendered ${day(it, now, zone)}" } ?: l.renderedRaw?.takeIf { it.isNotBlank() }?.let { "rendered ${it.take(10)}" }
        // take(10) keeps the first ten characters, the date part of an ISO stamp.
        if (rendered != null) bits += rendered
        l.qa?.let { bits += it.label }
        return bits.joinToString("  -  ")
    }

    /**
     * Parses a time field to epoch milliseconds: an epoch number, or an ISO instant, offset date-time,
     * local date-time or date.
     */
    fun parseTime(raw: String?): Long? {
        if (raw == null) return null
        val s = raw.trim()
        if (s.isEmpty()) return null
        s.toLongOrNull()?.let { n ->
            // Values below 1e11 are taken as seconds and scaled to ms.
            return if (n in 1 until 100_000_000_000L) n * 1000 else n.takeIf { it > 0 }
        }
        // Decimal epochs are truncated first, so "1700000000.5" becomes 1700000000 seconds, which
        // is 1700000000000 ms. A zero or negative value gives null.
        s.toDoubleOrNull()?.let { n -> return n.toLong().let { if (it in 1 until 100_000_000_000L) it * 1000 else it.takeIf { x -> x > 0 } } }
        // Each format is tried in turn. A parse failure falls through to the next one, and text
        // that matches none gives null.
        runCatching { return Instant.parse(s).toEpochMilli() }
        runCatching { return OffsetDateTime.parse(s).toInstant().toEpochMilli() }
        // Local forms carry no zone, so they are read in the device zone.
        runCatching { return LocalDateTime.parse(s).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() }
        runCatching { return LocalDate.parse(s).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() }
        return null
    }

    /** "93. Clone Binary Tree With Random Pointer  -  revision 2", keeping only what exists. */
    fun problemLine(l: PreviewLesson): String = listOfNotNull(l.problem?.takeIf { it.isNotBlank() }, l.item.revision?.takeIf { it.isNotBlank() }?.let { "revision $it" })
        .joinToString("  -  ")
}
