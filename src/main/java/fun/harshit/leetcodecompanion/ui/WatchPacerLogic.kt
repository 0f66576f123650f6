/*
 * Edits pacer timelines and segments as immutable values: each operation returns a new list or
 * timeline, so a change only sticks if the caller keeps the result. A missing id, an out-of-range
 * index, or a full MAX_TIMELINES or MAX_SEGMENTS cap leaves the content as it was. Durations are
 * whole seconds: parseDuration reads typed text, durationError checks the SEG_MIN to SEG_MAX
 * range, and formatDuration and totalText turn seconds back into display text.
 */
package `fun`.harshit.leetcodecompanion.ui

import java.util.Random

/**
 * Pure pacer-form logic — limit enforcement, timeline/segment ops, validation, duration parsing.
 * The add operations check the caps themselves, so nothing can exceed one.
 */
object WatchPacerLogic {
    private const val ALPHABET = "abcdefghijklmnopqrstuvwxyz0123456789"

    fun canAddSegment(t: WatchTimeline) = t.segments.size < WatchLimits.MAX_SEGMENTS
    fun canAddTimeline(list: List<WatchTimeline>) = list.size < WatchLimits.MAX_TIMELINES

    // --- timelines ---

    fun newId(existing: Collection<String>, rnd: Random = Random()): String {
        while (true) {
            // Ids are "t" plus five characters from ALPHABET, and the loop redraws until the id is
            // absent from existing, so it returns only an unused id.
            val id = "t" + (1..5).map { ALPHABET[rnd.nextInt(ALPHABET.length)] }.joinToString("")
            if (id !in existing) return id
        }
    }

    fun addTimeline(list: List<WatchTimeline>, rnd: Random = Random()): List<WatchTimeline> {
        if (!canAddTimeline(list)) return list
        // Numbering uses the size plus one, so with three timelines the new one is "Timeline 4";
        // the name is not compared with existing names, and the timeline starts with a single
        // 300-second segment.
        val n = list.size + 1
        val t = WatchTimeline(newId(list.map { it.id }, rnd), "Timeline $n",
            listOf(WatchSegment("Phase 1", 300)))
        return list + t
    }

    fun duplicateTimeline(list: List<WatchTimeline>, id: String, rnd: Random = Random()): List<WatchTimeline> {
        val cap = canAddTimeline(list); if (!cap) return list
        val i = list.indexOfFirst { it.id == id }; if (i < 0) return list
        val src = list[i]
        // The copy keeps the source's segments and changes only the id and the name, which gets "
        // copy" appended and is cut to NAME_MAX characters; it is inserted directly after its
        // source.
        val copy = src.copy(id = newId(list.map { it.id }, rnd), name = "${src.name} copy".take(WatchLimits.NAME_MAX))
        return list.toMutableList().apply { add(i + 1, copy) }
    }

    fun removeTimeline(list: List<WatchTimeline>, id: String): List<WatchTimeline> = list.filterNot { it.id == id }

    fun update(list: List<WatchTimeline>, id: String, f: (WatchTimeline) -> WatchTimeline): List<WatchTimeline> =
        list.map { if (it.id == id) f(it) else it }

    fun moveTimeline(list: List<WatchTimeline>, id: String, delta: Int): List<WatchTimeline> {
        val i = list.indexOfFirst { it.id == id }; if (i < 0) return list
        // The target index is clamped into the list, so moving the first item by -1 does nothing,
        // and a delta of 10 from index 2 in a five-item list lands at index 4.
        val ni = (i + delta).coerceIn(0, list.lastIndex); if (ni == i) return list
        val m = list.toMutableList(); val t = m.removeAt(i); m.add(ni, t); return m
    }

    // --- segments ---

    fun addSegment(t: WatchTimeline): WatchTimeline =
        if (!canAddSegment(t)) t else t.copy(segments = t.segments + WatchSegment("Phase ${t.segments.size + 1}", 300))

    fun duplicateSegment(t: WatchTimeline, i: Int): WatchTimeline {
        if (!canAddSegment(t) || i !in t.segments.indices) return t
        val s = t.segments.toMutableList(); s.add(i + 1, s[i]); return t.copy(segments = s)
    }

    fun removeSegment(t: WatchTimeline, i: Int): WatchTimeline {
        if (i !in t.segments.indices) return t
        return t.copy(segments = t.segments.filterIndexed { idx, _ -> idx != i })
    }

    fun moveSegment(t: WatchTimeline, i: Int, delta: Int): WatchTimeline {
        if (i !in t.segments.indices) return t
        val ni = (i + delta).coerceIn(0, t.segments.lastIndex); if (ni == i) return t
        val s = t.segments.toMutableList(); val m = s.removeAt(i); s.add(ni, m)
        return t.copy(segments = s)
    }

    /**
     * A null argument keeps the segment's current value, so one call can change only the label,
     * only the seconds, or both.
     */
    fun setSegment(t: WatchTimeline, i: Int, label: String? = null, seconds: Int? = null): WatchTimeline {
        if (i !in t.segments.indices) return t
        val s = t.segments.mapIndexed { idx, seg ->
            if (idx == i) seg.copy(label = label ?: seg.label, seconds = seconds ?: seg.seconds) else seg
        }
        return t.copy(segments = s)
    }

    // --- validation ---

    fun labelError(label: String): String? =
        if (label.length > WatchLimits.LABEL_MAX) "At most ${WatchLimits.LABEL_MAX} characters." else null

    /**
     * Unlike labels, which may be empty, a name must contain a non-blank character.
     */
    fun nameError(name: String): String? = when {
        name.isBlank() -> "Give it a name."
        name.length > WatchLimits.NAME_MAX -> "At most ${WatchLimits.NAME_MAX} characters."
        else -> null
    }

    /** Null when a duration is valid; "m:ss" accepted. */
    fun durationError(text: String): String? {
        val sec = parseDuration(text)
        return when {
            sec == null -> "Enter minutes and seconds, like 5:00 or 0:45."
            sec < WatchLimits.SEG_MIN -> "At least ${WatchLimits.SEG_MIN} seconds."
            sec > WatchLimits.SEG_MAX -> "At most ${WatchLimits.SEG_MAX / 60} minutes."
            else -> null
        }
    }

    /** Seconds, or null if unparseable. Accepts "m:ss" (also "m:s" and bare minutes "m"). */
    fun parseDuration(text: String): Int? {
        val t = text.trim()
        // A bare "5" becomes 300 seconds; three digits allow up to 999 minutes here, and
        // durationError then rejects anything above SEG_MAX.
        Regex("^\\d{1,3}\$").matchEntire(t)?.let { return t.toInt() * 60 }   // bare minutes: "5"
        // The seconds part may have one digit, so "1:5" reads as 65 seconds; "7:60" matches the
        // pattern but is refused below.
        val m = Regex("^(\\d{1,3}):(\\d{1,2})\$").matchEntire(t) ?: return null
        val min = m.groupValues[1].toInt(); val sec = m.groupValues[2].toInt()
        if (sec !in 0..59) return null
        return min * 60 + sec
    }

    fun formatDuration(seconds: Int): String = "%d:%02d".format(seconds / 60, seconds % 60)

    // --- summary ---

    fun totalText(seconds: Int): String {
        if (seconds < 60) return "$seconds s"
        if (seconds < 3600) { val s = seconds % 60; val m = seconds / 60
            return if (s == 0) "$m min" else "$m min $s s" }
        // Above an hour the seconds are dropped: 3725 gives "1 h 2 min" and 7200 gives "2 h".
        val h = seconds / 3600; val m = (seconds % 3600) / 60
        return "$h h" + if (m > 0) " $m min" else ""
    }
}
