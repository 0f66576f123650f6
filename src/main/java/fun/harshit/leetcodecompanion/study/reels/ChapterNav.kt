package `fun`.harshit.leetcodecompanion.study.reels

/**
 * Pure time-math behind the seekable timeline. Everything keys off absolute
 * video milliseconds.
 */
internal object ChapterNav {
    /** Rewind: within this many ms of a chapter start, prev jumps back a chapter; past it, restart this one. */
    const val RESTART_AFTER_MS = 3_000L

    /** Skip step in ms. */
    const val SKIP_MS = 5_000L

    /** Index of the chapter containing [posMs] (the last one starting at or before it); -1 if there are none. */
    fun indexAt(chapters: List<Chapter>, posMs: Long): Int {
        if (chapters.isEmpty()) return -1
        // A position before the first chapter's start still maps to chapter 0.
        return chapters.indexOfLast { posMs >= it.startMs }.coerceAtLeast(0)
    }

    /** Exact seek targets: the next boundary after [posMs]; null if none. */
    fun nextStart(chapters: List<Chapter>, posMs: Long): Long? =
        chapters.getOrNull(indexAt(chapters, posMs) + 1)?.startMs

    fun prevStart(chapters: List<Chapter>, posMs: Long): Long {
        val idx = indexAt(chapters, posMs)
        if (idx < 0) return 0L
        val cur = chapters[idx]
        val into = posMs - cur.startMs
        // Chapters at 0 and 10_000: at 12_000 (2_000 in) this returns 0; at 14_000 it returns
        // 10_000. Chapter 0 always restarts.
        return if (into <= RESTART_AFTER_MS && idx > 0) {
            chapters[idx - 1].startMs // near a boundary: go back a chapter
        } else {
            cur.startMs // restart the current chapter
        }
    }

    /** Moves by [deltaMs], clamped into [0, duration]. */
    fun skip(posMs: Long, deltaMs: Long, durationMs: Long): Long =
        clampSeek(posMs + deltaMs, durationMs)

    /** Replay target: the current chapter's start. */
    fun replayTarget(chapters: List<Chapter>, posMs: Long): Long =
        chapters.getOrNull(indexAt(chapters, posMs))?.startMs ?: 0L

    /**
     * A duration of 0 or less means unknown, so only the lower bound applies.
     */
    fun clampSeek(posMs: Long, durationMs: Long): Long =
        if (durationMs > 0) posMs.coerceIn(0L, durationMs) else posMs.coerceAtLeast(0L)

    /** Scrubber fill fraction; 0 when duration is unknown. */
    fun progress(posMs: Long, durationMs: Long): Float =
        if (durationMs > 0) (posMs.toFloat() / durationMs).coerceIn(0f, 1f) else 0f

    /** Compact m:ss readout. */
    fun clock(ms: Long): String {
        // 125_400 ms gives "2:05"; minutes are not wrapped into hours.
        val s = (ms.coerceAtLeast(0) / 1000)
        return "%d:%02d".format(s / 60, s % 60)
    }
}
