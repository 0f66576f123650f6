package `fun`.harshit.leetcodecompanion.ambient

/**
 * Decides which sink captured audio goes to and returns the actions needed when that changes.
 *
 * Stateful because the transition needs memory: the entry actions must fire exactly once on
 * entry, and the teardown exactly once on exit.
 */
class AudioRouter {
  /** Which sink the bytes are currently going to. */
  var sink: Sink = Sink.Chunks
    private set

  /**
   * Advance one step. [streamUsable] says whether the stream sink can be used right now. Returns
   * the ordered actions to apply to the recorder.
   */
  fun step(streamUsable: Boolean): List<RouterAction> {
    val want = if (streamUsable) Sink.Stream else Sink.Chunks
    // Same sink means no actions, so repeated calls with an unchanged flag never re-fire entry or
    // teardown.
    if (want == sink) return emptyList()
    // Updated before returning, so the next call compares against the new sink.
    sink = want
    return if (want == Sink.Stream) {
      // Entering the stream: flush the buffered chunks into it and re-arm the gate.
      listOf(RouterAction.FlushChunks, RouterAction.ResetGate)
    } else {
      // Leaving the stream: end it and reset the gate.
      listOf(RouterAction.SendEnd, RouterAction.ResetGate)
    }
  }

  /**
   * Reset for the session ending. If the stream was in use, switches back to chunks and returns
   * the teardown actions; otherwise returns nothing.
   */
  fun leave(): List<RouterAction> {
    // Only a stream exit needs teardown, so a second leave() returns nothing and SendEnd is never
    // sent twice.
    if (sink == Sink.Stream) {
      sink = Sink.Chunks
      return listOf(RouterAction.SendEnd, RouterAction.ResetGate)
    }
    return emptyList()
  }
}
