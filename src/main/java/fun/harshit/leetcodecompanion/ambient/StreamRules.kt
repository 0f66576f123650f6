package `fun`.harshit.leetcodecompanion.ambient

object StreamRules {

    /** Raw PCM bytes per second of streamed audio. */
    const val PCM_BYTES_PER_SEC = 32_000

    /** The worst case, MB per streaming hour. */
    fun worstCaseMbPerHour(): Int = (PCM_BYTES_PER_SEC.toLong() * 3600 / 1_000_000).toInt()

    const val AUTO_NOTE =
        "Auto streams on Wi-Fi while the server's local engine is online, and uses " +
            "compressed chunks on mobile data and whenever the stream is not available."

    /**
     * 32,000 B/s × 3600 s = 115.2 MB, the ~115 MB here and what worstCaseMbPerHour returns as 115.
     */
    const val ALWAYS_WARNING =
        "Streaming sends raw audio: about ${PCM_BYTES_PER_SEC / 1_000} KB a second, " +
            "up to ~115 MB an hour while speech is sent, against " +
            "~7 MB an hour for the chunk uploader. On mobile data that adds up fast."

    /** The default streaming mode. */
    val DEFAULT = StreamMode.Auto

    /**
     * Whether streaming may run right now at all.
     *
     * [localOnline] is the decisive server fact for [StreamMode.Auto]; `null`
     * is indeterminate and fails closed, like `false`.
     *
     * A network that is neither Wi-Fi nor mobile blocks [StreamMode.Auto] and
     * [StreamMode.WifiOnly]. [StreamMode.Always] is blocked only by the mobile
     * data cap.
     */
    fun networkAllowed(
        mode: StreamMode,
        net: NetKind,
        unmetered: Boolean,
        capBlocked: Boolean,
        localOnline: Boolean?,
    ): Boolean = denyReason(mode, net, unmetered, capBlocked, localOnline) == null

    /** Why streaming is denied, for the Ambient screen — null when allowed.
     *  [networkAllowed] reads the same answer, so the two cannot disagree. */
    fun denyReason(
        mode: StreamMode,
        net: NetKind,
        unmetered: Boolean,
        capBlocked: Boolean,
        localOnline: Boolean?,
    ): String? = when (mode) {
        StreamMode.Off -> "streaming off"
        // WifiOnly ignores unmetered, capBlocked and localOnline, so a metered Wi-Fi still passes.
        StreamMode.WifiOnly -> when (net) {
            NetKind.Wifi -> null
            NetKind.Mobile -> "mobile data"
            else -> "not on Wi-Fi"
        }
        StreamMode.Auto -> when {
            // Checked first, so an offline or unknown engine is the reason shown even on mobile
            // data.
            localOnline != true -> "local STT offline"
            net == NetKind.Mobile -> "mobile data"
            // Auto also needs the Wi-Fi to be unmetered. A metered Wi-Fi reads as "not on Wi-Fi".
            net == NetKind.Wifi && unmetered -> null
            else -> "not on Wi-Fi"
        }
        // Always ignores localOnline and unmetered. The cap blocks only while on mobile data.
        StreamMode.Always -> if (capBlocked && net == NetKind.Mobile) {
            "mobile data cap"
        } else {
            null
        }
    }
}
