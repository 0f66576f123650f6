package `fun`.harshit.leetcodecompanion.ambient

/** One step the recorder applies when [AudioRouter] moves audio between the chunk and stream sinks. */
enum class RouterAction {
    /** Send the audio buffered for the next chunk into the stream, then stop chunking it. */
    FlushChunks,
    /** Re-arm the stream's speech gate. */
    ResetGate,
    /** Tell the stream that the current utterance has ended. */
    SendEnd,
}
