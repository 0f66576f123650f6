package `fun`.harshit.leetcodecompanion.ambient

import java.util.Locale

/** Upload audio quality choices and what they cost per hour. */
object AudioBitrate {
    val OPTIONS_KBPS: List<Int> = listOf(12, 16, 24, 32)

    /** Bytes one chunk of [chunkSec] seconds takes at [kbps]. */
    fun chunkBytes(kbps: Int, chunkSec: Int): Long = kbps * 1000L / 8 * ContinuousConfig.chunkSec(chunkSec)

    /** Data per hour of continuous uploads, e.g. "about 7.2 MB an hour (120 KB a chunk)". */
    fun perHourText(kbps: Int, chunkSec: Int): String {
        val chunk = chunkBytes(kbps, chunkSec)
        val hour = kbps * 1000L / 8 * 3600
        return "about ${String.format(Locale.US, "%.1f", hour / 1e6)} MB an hour (${DataText.size(chunk)} a chunk)"
    }
}
