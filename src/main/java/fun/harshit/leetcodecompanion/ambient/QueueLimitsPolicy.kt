/*
 * Picks queue limits for the upload mode.
 */
package `fun`.harshit.leetcodecompanion.ambient

object QueueLimitsPolicy {
    // Wi-Fi-only limits: 600 chunks, 150 MB, 12 h window.
    const val WIFI_COUNT = 600
    const val WIFI_BYTES = 150_000_000L
    const val WIFI_AGE_MS = 12 * 60 * 60_000L

    fun forMode(wifiOnly: Boolean, serverDepthCap: Int): QueueLimits =
        if (wifiOnly) QueueLimits(WIFI_COUNT, WIFI_BYTES, WIFI_AGE_MS)
        else QueueLimits(serverDepthCap, null, 2 * 60 * 60_000L)
}
