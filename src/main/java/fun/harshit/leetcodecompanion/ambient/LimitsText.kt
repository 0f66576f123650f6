package `fun`.harshit.leetcodecompanion.ambient

import java.util.Locale
import kotlin.math.max

/** Recording-screen copy for the server's caps. Pure formatting, apart from the state machine. */
internal object LimitsText {

    /** Thousands-separated, so a limit reads the way it was configured: 'a day of 2,000 chunks'. */
    private fun n(v: Int): String = String.format(Locale.US, "%,d", v)

    /** 'Limits: 2,000 a day, 5 a minute'. */
    fun limitsLine(limits: EffectiveLimits): String =
        "Limits: ${n(limits.dailyCap)} a day, ${limits.perMinute} a minute"

    /** 'Chunks today 7 of 2,000': the larger of the local count and the server's own count, when
     *  the server has reported one. */
    fun chunksToday(used: Int, limits: EffectiveLimits): String {
        // A missing server count reads as 0, and the higher of the two counts is shown.
        val seen = max(used, limits.serverChunksToday ?: 0)
        return "Chunks today $seen of ${n(limits.dailyCap)}"
    }

    /** A minute count as prose: 25 -> '25 min', 60 -> '1 h', 105 -> '1 h 45 min'. */
    fun duration(min: Int): String = when {
        // Zero minutes reads as '0 h'.
        min % 60 == 0 -> "${min / 60} h"
        // Example: 125 reads as '2 h 5 min'.
        min > 60 -> "${min / 60} h ${min % 60} min"
        else -> "$min min"
    }
}
