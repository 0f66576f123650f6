/*
 * Renders a command track as a status line with text, tone, live flag and an optional caution,
 * adding formatted times when known; stateLabel names a raw command state.
 */
package `fun`.harshit.leetcodecompanion.ui

internal object WatchCmdText {
    const val NO_PUSH = "This watch has no push yet: it may take a few minutes."
    const val OFFLINE = "Expired / not delivered: the watch may be offline"

    /**
     * Uses the caller's time formatter; a null timestamp yields an empty suffix.
     */
    private fun timeSuffix(time: (Long) -> String, at: Long?): String =
        at?.let { " at ${time(it)}" }.orEmpty()

    fun line(t: CmdTrack, time: (Long) -> String): CmdLine {
        // The no-push caution appears only while the command has not reached the watch; the other
        // phases drop it.
        val caution = if (t.noPush && (t.phase == CmdPhase.Sending || t.phase == CmdPhase.Queued
                || t.phase == CmdPhase.StillQueued)) NO_PUSH else null
        return when (t.phase) {
            // Sending always reads as live, whatever the track's live flag says.
            CmdPhase.Sending -> CmdLine("Sending…", CmdTone.Neutral, live = true, caution = caution)
            CmdPhase.Queued -> CmdLine("Queued", CmdTone.Neutral, live = t.live, caution = caution)
            CmdPhase.Delivered ->
                CmdLine("Delivered to ${t.target}${timeSuffix(time, t.deliveredAt)}", CmdTone.Good, live = t.live, caution = null)
            CmdPhase.Seen ->
                CmdLine("Seen on watch${timeSuffix(time, t.seenAt)}", CmdTone.Good, live = false, caution = null)
            CmdPhase.Expired ->
                CmdLine(OFFLINE, CmdTone.Warn, live = false, caution = null)
            CmdPhase.StillQueued ->
                CmdLine("Still queued: the watch may be offline", CmdTone.Warn, live = false, caution = caution)
            CmdPhase.Failed ->
                CmdLine(t.error ?: "Could not send", CmdTone.Bad, live = false, caution = null)
        }
    }

    fun stateLabel(s: CmdState): String = when (s) {
        CmdState.Pending -> "Queued"
        CmdState.Delivered -> "Delivered"
        CmdState.Seen -> "Seen"
        CmdState.Expired -> "Expired"
        CmdState.Unknown -> "Unknown"
    }
}
