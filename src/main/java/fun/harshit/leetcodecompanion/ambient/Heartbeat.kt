package `fun`.harshit.leetcodecompanion.ambient

/**
 * A lastSentMs of 0 or less means nothing has been sent yet, so due() never triggers the first
 * heartbeat.
 */
object Heartbeat {
    /** A heartbeat is due only in low-latency mode, after a first one was sent, once 300 s have passed. */
    fun due(lowLatency: Boolean, lastSentMs: Long, now: Long): Boolean =
        lowLatency && lastSentMs > 0L &&
            now - lastSentMs >= LatencyChunker.HEARTBEAT_EVERY_MS
}
