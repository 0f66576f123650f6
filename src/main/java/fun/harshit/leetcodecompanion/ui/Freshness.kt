package `fun`.harshit.leetcodecompanion.ui

import java.time.Duration
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId

/**
 * Freshness helpers and the phone's IANA timezone.
 *
 * parseServerTime is the lenient reader: it accepts epoch millis as a string as well as ISO-8601.
 */

fun phoneTz(): String = ZoneId.systemDefault().id

fun parseServerTime(raw: String?): Instant? {
    if (raw.isNullOrBlank()) return null
    // A digits-only string is read as epoch millis before any ISO-8601 attempt.
    raw.toLongOrNull()?.let { return Instant.ofEpochMilli(it.toLong()) }
    // Whatever Instant.parse rejects gets a second try as an offset date-time. If both fail, the
    // result is null.
    runCatching { return Instant.parse(raw) }
    runCatching { return OffsetDateTime.parse(raw).toInstant() }
    return null
}

/** Relative phrase for a past instant against [now] ("just now" / "X min ago" / "Y h ago" / "Z days ago"). */
fun agoText(t: Instant?, now: Instant = Instant.now()): String? {
    if (t == null) return null
    // Minutes truncate, and a future t gives negative minutes, shown as "just now".
    val m = Duration.between(t, now).toMinutes()
    return when {
        m < 1 -> "just now"
        m < 60 -> "$m min ago"
        // Hours run up to two days: 2879 min shows "47 h ago", 2880 shows "2 days ago".
        m < 48 * 60 -> "${m / 60} h ago"
        else -> "${m / (60 * 24)} days ago"
    }
}

/**
 * The local calendar day for a server timestamp, for day-bucketing. Uses the same system zone
 * phoneTz() yields rather than the UTC day.
 */
fun localDay(raw: String?): String =
    parseServerTime(raw)?.atZone(ZoneId.systemDefault())?.toLocalDate()?.toString().orEmpty()
