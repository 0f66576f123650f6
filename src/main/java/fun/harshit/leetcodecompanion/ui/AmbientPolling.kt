package `fun`.harshit.leetcodecompanion.ui

object AmbientPolling {
    const val INTERVAL_MS: Long = 15_000L
    /**
     * Reached after two failures: 15 s, 30 s, then 60 s for every later failure.
     */
    const val MAX_MS: Long = 60_000L

    // Doubles the interval per failure (up to three times), capped at MAX_MS.
    fun delayMs(failures: Int): Long = (INTERVAL_MS shl failures.coerceIn(0, 3)).coerceAtMost(MAX_MS)

    fun shouldPoll(screenVisible: Boolean, appForeground: Boolean): Boolean = screenVisible && appForeground
}
