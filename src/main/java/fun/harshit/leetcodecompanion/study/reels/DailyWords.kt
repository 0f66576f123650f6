package `fun`.harshit.leetcodecompanion.study.reels

/**
 * Words for the session's duration and progress. Minutes are rounded UP and never
 * shown as 0.
 */
object DailyWords {
    /** A running timestamp for [ms]. */
    fun duration(ms: Long): String = ChapterNav.clock(ms)

    fun minutes(ms: Long): String {
        // Rounds up: 60_001 ms gives 2. Zero and negative ms give 0, shown as 1.
        val minutes = (ms + 59_999) / 60_000
        // The lower bound of 1 keeps a short session from reading "about 0 min".
        return "about ${maxOf(1, minutes)} min"
    }

    /**
     * "n / m today". Clamped so a total that has shrunk below done can never
     * render "3 / 2 today".
     */
    fun progress(done: Int, total: Int): String =
        "${done.coerceIn(0, maxOf(total, 0))} / $total today"
}
