/*
 * Computes vibration cue times for a countdown of the given seconds and formats them into a
 * one-line summary.
 */
package `fun`.harshit.leetcodecompanion.ui

internal object WatchBuzz {
    fun marks(seconds: Int): BuzzMarks {
        val total = seconds.coerceAtLeast(0)
        // Negative input is clamped to zero and integer division floors, e.g. 125 seconds gives
        // marks at 62, 112 and 125.
        return BuzzMarks(smallAt = total / 2, doubleAt = total * 9 / 10, longAt = total)
    }

    fun at(seconds: Int): String = WatchPacerLogic.formatDuration(seconds)

    fun summary(seconds: Int): String {
        val marks = marks(seconds)
        return "Small buzz ${at(marks.smallAt)} · double ${at(marks.doubleAt)} · three long ${at(marks.longAt)}"
    }
}
