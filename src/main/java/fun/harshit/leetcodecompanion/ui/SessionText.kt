/*
 * Formats a duration in seconds compactly, and joins a metered session's present fields into one
 * line separated by middle dots.
 */
package `fun`.harshit.leetcodecompanion.ui

/** Compact duration and session line formatting. */
internal object SessionText {
    fun duration(sec: Long?): String {
        val s = sec ?: return "-"
        val h = s / 3600
        val m = s % 3600 / 60
        val r = s % 60
        // Shows only the two largest units: for 3725 seconds, h is 1 and m is 2, so the result is
        // "1 h 2 min" and the 5 seconds are dropped.
        return when {
            h > 0 -> "$h h $m min"
            m > 0 -> "$m min $r s"
            else -> "$r s"
        }
    }

    fun line(s: MeterSession): String =
        listOf(
            s.who,
            s.durationSec?.let { duration(it) },
            s.up?.let { "${"Uploaded".lowercase()} ${MeterText.size(it)}" },
            s.down?.let { "${"Downloaded".lowercase()} ${MeterText.size(it)}" },
        ).filterNotNull().joinToString(" \u00b7 ")
}
