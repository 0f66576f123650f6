package `fun`.harshit.leetcodecompanion.ambient

/**
 * Media-pause tunables + option sets. Pure Kotlin, no Android, so they're testable without a
 * device.
 */
object MediaPauseConfig {
    /** Poll interval for the non-self media reader. */
    const val POLL_MS = 1000L

    /**
     * Pause only after this many consecutive other-app-active polls, so a momentary blip can't
     * freeze recording.
     */
    const val START_POLLS = 2

    /** How long audio is held after a media onset, ms. */
    const val HOLD_MS = 1_200L
    /** Slack in [MediaOverlap.drop]. */
    const val OVERLAP_GRACE_MS = 1_000L
    /** Default seconds without other media before recording resumes. */
    const val DEFAULT_RESUME_SEC = 10

    /** Resume-after choices (seconds). */
    val RESUME_OPTIONS_SEC = listOf(5, 10, 30)

    /** Clamp a stored value to a valid option, else the default (10 s). */
    fun resumeSec(v: Int): Int = if (v in RESUME_OPTIONS_SEC) v else DEFAULT_RESUME_SEC
}
