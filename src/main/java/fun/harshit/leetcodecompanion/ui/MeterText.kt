/*
 * Turns meter figures into display text; every byte count goes through DataText.size.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.ambient.DataText
import java.util.Locale

internal object MeterText {
    /** A byte count as readable text. */
    fun size(b: Long): String = DataText.size(b)

    /**
     * The column words are lowercased with the root locale.
     */
    fun who(w: MeterWho): String =
        "${w.name}: " +
            "${MeterWords.UP.lowercase(Locale.ROOT)} ${size(w.up)}" +
            " \u00B7 " +
            "${MeterWords.DOWN.lowercase(Locale.ROOT)} ${size(w.down)}"

    /**
     * A null meter yields null rather than a line of zeros.
     */
    fun todayLine(m: ServerMeter?): String? =
        m?.let { "Today up ${size(it.todayUp)} / down ${size(it.todayDown)}" }
}
