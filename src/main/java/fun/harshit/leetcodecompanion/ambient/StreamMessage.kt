package `fun`.harshit.leetcodecompanion.ambient

// ── The event protocol ────────────────────────────────────────────────────────
//
// The wire is JSON text frames. The "type" value is trimmed and lowercased;
// a frame whose type is not recognised parses as [StreamMessage.Unknown].

sealed class StreamMessage {
    /**
     * Every field is null when the frame omits it. The numeric fields are also null when the value
     * is not a finite number, and are truncated to Int.
     */
    data class Ready(
        val sampleRate: Int?,
        val endSilenceMs: Int?,
        val maxUtteranceSec: Int?,
        val mode: String?,
    ) : StreamMessage()

    /** [chars] is the length of the transcript text, never its content. */
    data class Transcript(val chars: Int) : StreamMessage()

    /**
     * Null when secs is missing, non-numeric or not finite.
     */
    data class Vad(val secs: Double?) : StreamMessage()

    object Idle : StreamMessage()

    /** The decision event for an utterance that carries an answer. */
    data class Answer(
        val decisionId: String?,
        val answer: String?,
        val route: String?,
        val verdict: String?,
        val notify: Boolean?,
        val mode: String?,
        /** Total ms reported in the frame's "timing" field, when present. */
        val timingMs: Long?,
    ) : StreamMessage()

    /** A verdict without an answer. */
    data class Decision(val decisionId: String?, val verdict: String?) : StreamMessage()

    /**
     * Null when the frame has no error text or only blank text.
     */
    data class Error(val error: String?) : StreamMessage()

    object Pong : StreamMessage()

    /** A frame this build does not understand. */
    object Unknown : StreamMessage()
}
