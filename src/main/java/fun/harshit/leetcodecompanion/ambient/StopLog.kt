package `fun`.harshit.leetcodecompanion.ambient

import java.time.ZoneId

/**
 * The persisted stop log: consecutive duplicates within [DUPLICATE_WINDOW_MS] collapse into one
 * entry, and only the newest [CAPACITY] entries are kept. Encoded as one `REASON,EPOCH_MILLIS`
 * line per entry. All pure.
 */
object StopLog {
    const val CAPACITY = 20
    private const val DUPLICATE_WINDOW_MS = 60_000L

    /** Append with the collapse rule + newest-[CAPACITY] truncation; returns the new list. */
    fun add(existing: List<StopEvent>, e: StopEvent): List<StopEvent> {
        val last = existing.lastOrNull()
        // Only the last entry is compared. The same reason 59s later is dropped and the earlier
        // time kept; a negative gap also collapses.
        val collapse = last != null && last.reason == e.reason &&
            (e.atMs - last.atMs) < DUPLICATE_WINDOW_MS
        if (collapse) return existing
        // With 20 entries stored, adding one drops the oldest.
        return (existing + e).takeLast(CAPACITY)
    }

    /** Decode the store's single string; malformed lines drop (a corrupt entry never crashes UI). */
    fun decode(encoded: String?): List<StopEvent> = encoded.orEmpty().lines().mapNotNull { line ->
        val parts = line.split(",")
        // Lines match on the enum name, not code or label, so renaming an entry makes its stored
        // lines drop on decode.
        val reason = StopReason.parse(parts.getOrNull(0)) ?: return@mapNotNull null
        val at = parts.getOrNull(1)?.toLongOrNull() ?: return@mapNotNull null
        StopEvent(reason, at)
    }.takeLast(CAPACITY)

    /** The whole log as the store's newline-joined string. */
    fun encode(events: List<StopEvent>): String =
        events.takeLast(CAPACITY).joinToString("\n") { "${it.reason.name},${it.atMs}" }

    /** One rendered line. */
    fun line(e: StopEvent, zone: ZoneId): String = "Stopped: ${e.reason.label} at ${time(e.atMs, zone)}"

    /** Drawer order: newest-first. */
    fun List<StopEvent>.recent(): List<StopEvent> = asReversed()

    fun time(ms: Long, zone: ZoneId): String = clock12(minuteOfDay(ms, zone))
}
