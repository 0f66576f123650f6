package `fun`.harshit.leetcodecompanion.ambient

/** Stream-status payload. Every field has a default. */
data class StreamStatus(
    val kind: StreamKind = StreamKind.Off,
    val net: NetKind? = null,
    val retryInSec: Int? = null,
    /** Reason shown when kind == Fallback. */
    val reason: String? = null,
    val rateBps: Long = 0L,
    /** Last end-of-speech-to-answer latency in ms, if known. */
    val answerMs: Long? = null,
    /** Active stream count on the server, if known. */
    val serverStreams: Int? = null,
)
