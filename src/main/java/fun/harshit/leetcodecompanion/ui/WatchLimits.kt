package `fun`.harshit.leetcodecompanion.ui

/** Limits for the watch config, shared by the UI. */
object WatchLimits {
    const val MAX_TIMELINES = 12
    const val MAX_SEGMENTS = 12      // per timeline
    const val MAX_REMINDERS = 5
    const val CODE_LEN = 6

    /**
     * SEG_MIN and SEG_MAX bound one segment in seconds; durationError reports SEG_MAX in whole
     * minutes.
     */
    const val SEG_MIN = 10           // seconds
    const val SEG_MAX = 5400         // 90 min

    /**
     * Inclusive ranges shared with the UI.
     */
    val REFRESH = 5..120
    val WARN = 0..120
    val HAPTIC = 20..100
    val REMINDER = 1..1440

    const val NAME_MAX = 40
    const val LABEL_MAX = 40
    const val PLACE_MAX = 60
    const val MESSAGE_MAX = 120
}
