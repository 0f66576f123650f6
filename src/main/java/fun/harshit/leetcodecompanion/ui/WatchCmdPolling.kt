package `fun`.harshit.leetcodecompanion.ui

/**
 * Poll/state machine for watch commands. Phases advance only from the
 * command state reported back for the command.
 */
internal object WatchCmdPolling {
    const val FAST_UNTIL_MS = 5_000L
    const val FAST_MS = 1_000L
    const val SLOW_MS = 3_000L
    const val GIVE_UP_MS = 60_000L

    /** Delay before the next poll, or null once the give-up window has passed. */
    fun nextDelayMs(elapsedMs: Long): Long? = when {
        elapsedMs >= GIVE_UP_MS -> null
        elapsedMs < FAST_UNTIL_MS -> FAST_MS
        else -> SLOW_MS
    }

    /** show_message stays non-terminal at "Delivered" so it can still reach "Seen". */
    fun isTerminal(kind: String, phase: CmdPhase): Boolean = when (phase) {
        // StillQueued is only ever set by timeout.
        CmdPhase.Seen, CmdPhase.Expired, CmdPhase.Failed, CmdPhase.StillQueued -> true
        CmdPhase.Delivered -> kind != "show_message"
        else -> false
    }

    fun apply(t: CmdTrack, c: WatchCommand): CmdTrack {
        val phase = when (c.state) {
            CmdState.Seen -> CmdPhase.Seen
            // A late Delivered report never downgrades Seen.
            CmdState.Delivered -> if (t.phase == CmdPhase.Seen) CmdPhase.Seen else CmdPhase.Delivered
            CmdState.Expired -> CmdPhase.Expired
            // Stale Pending/Unknown reports keep Delivered or Seen, so phases never move
            // backwards.
            CmdState.Pending, CmdState.Unknown ->
                if (t.phase == CmdPhase.Delivered || t.phase == CmdPhase.Seen) t.phase else CmdPhase.Queued
        }
        val next = t.copy(
            phase = phase,
            deliveredAt = c.deliveredAt ?: t.deliveredAt,
            seenAt = c.seenAt ?: t.seenAt,
        )
        // live follows the resulting phase, so show_message stays live at Delivered.
        return next.copy(live = !isTerminal(next.kind, next.phase))
    }

    /**
     * Without an id there is nothing to poll, so the track is not live.
     */
    fun accepted(t: CmdTrack, id: String?): CmdTrack =
        t.copy(phase = CmdPhase.Queued, id = id, live = id != null)

    fun failed(t: CmdTrack, message: String?): CmdTrack =
        t.copy(phase = CmdPhase.Failed, error = message, live = false)

    /** Give-up timeout: clear live but keep the last known phase —
     *  only an unresolved Sending/Queued reads as "Still queued"; a
     *  Delivered/Seen is never downgraded to a queue-stuck message. */
    fun timeout(t: CmdTrack): CmdTrack = when (t.phase) {
        CmdPhase.Sending, CmdPhase.Queued -> t.copy(phase = CmdPhase.StillQueued, live = false)
        else -> t.copy(live = false)
    }
}
