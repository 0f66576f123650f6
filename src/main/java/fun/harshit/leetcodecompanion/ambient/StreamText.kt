package `fun`.harshit.leetcodecompanion.ambient

import java.util.Locale

/** User-facing text for the stream card. */
object StreamText {

    fun chip(s: StreamStatus): String = when (s.kind) {
        StreamKind.Off -> "Streaming off"
        StreamKind.Connecting -> "Connecting stream"
        // Any other net value, including null, is shown as Wi-Fi.
        StreamKind.Streaming -> if (s.net == NetKind.Mobile) "Streaming (mobile)" else "Streaming (Wi-Fi)"
        // A missing retry delay shows as "0 s".
        StreamKind.Reconnecting -> "Reconnecting ${s.retryInSec ?: 0} s"
        StreamKind.Fallback -> "Fallback: chunks (${s.reason ?: "stream not available"})"
    }

    /** Null when no latency is known. */
    fun latency(ms: Long?): String? =
        ms?.let { "End of speech -> answer: ${String.format(Locale.US, "%.1f s", it / 1000.0)}" }

    /** Rate line shown only while streaming, with the worst-case hourly data use. */
    fun rateLine(s: StreamStatus): String? =
        if (s.kind == StreamKind.Streaming) {
            "Stream ${DataText.rate(s.rateBps)} · up to ~${StreamRules.worstCaseMbPerHour()} MB/hour while speech is sent"
        } else null

    /**
     * Only exactly 1 is singular; 0 reads "0 streams".
     */
    fun serverLine(n: Int?): String? = n?.let { "Server: $it ${if (it == 1) "stream" else "streams"}" }
}
