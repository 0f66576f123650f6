package `fun`.harshit.leetcodecompanion.ambient

import java.time.ZoneId

/**
 * A weekly time window inside which recording is allowed.
 *
 * Every function takes `now` and `zone` rather than reading the clock, so the
 * results depend only on their arguments.
 *
 * Days are ISO-8601 (Monday = 1 .. Sunday = 7), the numbering `java.time` uses.
 *
 * [encode]/[decode] convert the schedule to and from a string map.
 */
data class RecSchedule(
    val mode: RecMode = RecMode.UntilStopped,
    /** Minutes from midnight. */
    val startMin: Int = 9 * 60,
    /** Minutes from midnight. If [endMin] <= [startMin] the window crosses
     * midnight and belongs to the day it begins on. */
    val endMin: Int = 22 * 60,
    /** ISO days, Monday = 1. */
    val days: Set<Int> = setOf(1, 2, 3, 4, 5, 6, 7),
    val stayArmed: Boolean = true,
    /** Post the "Start listening?" reminder when the window starts and listening is not on. */
    val remind: Boolean = true,
) {

    /** True when recording must be gated by time. */
    val windowed: Boolean get() = mode == RecMode.Window

    /** Whether the schedule can be trusted. [RecMode.UntilStopped] always is;
     * otherwise both bounds must lie within a day, differ from each other, and
     * at least one valid ISO day must be set. */
    fun valid(): Boolean =
        mode == RecMode.UntilStopped ||
            (startMin in 0..1439 && endMin in 0..1439 &&
                startMin != endMin && days.isNotEmpty() && days.all { it in 1..7 })

    // Wall-clock times are converted to epoch milliseconds only here, through the
    // ZoneId handed in by the caller; everything after this point compares epochs.

    private fun dateOf(now: Long, zone: ZoneId): java.time.LocalDate =
        java.time.Instant.ofEpochMilli(now).atZone(zone).toLocalDate()

    /**
     * Callers pass only minutes that valid() accepted, so the hour is 0..23. On a daylight-saving
     * gap java.time moves the time later by the gap length, and in an overlap it uses the earlier
     * offset.
     */
    private fun at(d: java.time.LocalDate, min: Int, zone: ZoneId): Long =
        java.time.ZonedDateTime.of(
            d, java.time.LocalTime.of(min / 60, min % 60), zone,
        ).toInstant().toEpochMilli()

    private fun runsOn(d: java.time.LocalDate): Boolean = d.dayOfWeek.value in days

    /** The instant `d`'s window opens. */
    private fun startOn(d: java.time.LocalDate, zone: ZoneId): Long = at(d, startMin, zone)

    /** The instant the window that opened on `d` closes. Next day when it
     * crosses midnight. */
    private fun endFor(d: java.time.LocalDate, zone: ZoneId): Long =
        at(if (endMin > startMin) d else d.plusDays(1), endMin, zone)

    /** Is `now` inside any occurrence? Checks today and yesterday so a window
     * that crosses midnight on a covered night still reads as running on the
     * morning after. */
    fun inside(now: Long, zone: ZoneId): Boolean {
        if (!windowed) return true
        if (!valid()) return false
        val today = dateOf(now, zone)
        // Yesterday is checked too. With 22:00–02:00 on Monday only, Tuesday 01:00 is inside
        // because Monday's window runs until Tuesday 02:00.
        return (-1L..0L).any { back ->
            val d = today.plusDays(back)
            runsOn(d) && now >= startOn(d, zone) && now < endFor(d, zone)
        }
    }

    /** The end of the session that contains `now`, or null when outside. */
    fun currentEnd(now: Long, zone: ZoneId): Long? {
        // Outside Window mode or with an invalid schedule, there is never an end.
        if (!windowed || !valid()) return null
        val today = dateOf(now, zone)
        return (-1L..0L)
            .map { back -> today.plusDays(back) }
            .filter { runsOn(it) && now >= startOn(it, zone) && now < endFor(it, zone) }
            .map { endFor(it, zone) }
            .firstOrNull()
    }

    /** When the *next* window opens strictly after `now`. Looks from today up to
     * eight days ahead. */
    fun nextStart(now: Long, zone: ZoneId): Long? {
        if (!windowed || !valid()) return null
        val today = dateOf(now, zone)
        // Today's window may already have opened. With one set day, the next one is then seven
        // days out, so eight days always reach it.
        return (0L..8L)
            .map { forward -> today.plusDays(forward) }
            .filter { runsOn(it) }
            .map { startOn(it, zone) }
            .firstOrNull { it > now }
    }

    /** When the window that most recently closed at or before `now` closed,
     * looking back up to eight days. Null if none did. */
    fun lastEnd(now: Long, zone: ZoneId): Long? {
        if (!windowed || !valid()) return null
        val today = dateOf(now, zone)
        // Dates run oldest to newest, so lastOrNull gives the latest end. Today's end can fall
        // tomorrow and is dropped by the filter.
        return (-8L..0L)
            .map { back -> today.plusDays(back) }
            .filter { runsOn(it) }
            .map { endFor(it, zone) }
            .filter { it <= now }
            .lastOrNull()
    }

    /** When the window that most recently opened at or before `now` opened,
     * looking back up to eight days. Null if none did. */
    fun lastStart(now: Long, zone: ZoneId): Long? {
        if (!windowed || !valid()) return null
        val today = dateOf(now, zone)
        return (-8L..0L)
            .map { back -> today.plusDays(back) }
            .filter { runsOn(it) }
            .map { startOn(it, zone) }
            .filter { it <= now }
            .lastOrNull()
    }

    /** True when `now` is outside any window and a window has already closed
     * earlier today. */
    fun doneToday(now: Long, zone: ZoneId): Boolean {
        // A window crossing midnight that closed at 02:00 today counts as done today. Outside
        // Window mode lastEnd is null, so this is false.
        val end = lastEnd(now, zone) ?: return false
        return !inside(now, zone) && dateOf(end, zone) == dateOf(now, zone)
    }

    /**
     * Days are sorted, so {5,1,3} always encodes as "1,3,5".
     */
    fun encode(): Map<String, String> = mapOf(
        "mode" to mode.name,
        "start" to startMin.toString(),
        "end" to endMin.toString(),
        "days" to days.sorted().joinToString(","),
        "armed" to stayArmed.toString(),
        "remind" to remind.toString(),
    )

    companion object {

        // A missing or unreadable field falls back to its default. Out-of-range minutes are
        // clamped, so 2000 becomes 1439. A start equal to the end still decodes, and valid() then
        // rejects it.
        fun decode(map: Map<String, String>): RecSchedule {
            val d = RecSchedule()
            return RecSchedule(
                mode = RecMode.entries.firstOrNull { it.name == map["mode"] } ?: d.mode,
                startMin = map["start"]?.toIntOrNull()?.coerceIn(0, 1439) ?: d.startMin,
                endMin = map["end"]?.toIntOrNull()?.coerceIn(0, 1439) ?: d.endMin,
                days = map["days"]?.split(",")?.mapNotNull { it.toIntOrNull() }
                    ?.filter { it in 1..7 }?.toSet()?.takeIf { it.isNotEmpty() }
                    ?: d.days,
                stayArmed = map["armed"]?.toBooleanStrictOrNull() ?: d.stayArmed,
                remind = map["remind"]?.toBooleanStrictOrNull() ?: d.remind,
            )
        }
    }
}
