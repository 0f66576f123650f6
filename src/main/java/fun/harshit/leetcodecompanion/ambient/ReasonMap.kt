/*
 * Maps recorder states to the stop reason each implies, and tells which stop reasons count as
 * restartable.
 */
package `fun`.harshit.leetcodecompanion.ambient

object ReasonMap {
    fun forState(s: RecState): StopReason? = when (s) {
        RecState.Paused -> StopReason.UserPause
        RecState.CallPause -> StopReason.Call
        RecState.MediaPause -> StopReason.Media
        RecState.CapQueued -> StopReason.CapReached
        // DoneForToday and Armed both map to WindowEnd, and any state not listed maps to null.
        RecState.DoneForToday,
        RecState.Armed -> StopReason.WindowEnd
        RecState.SessionLimit -> StopReason.SessionLimit
        RecState.ServerOff -> StopReason.ServerModeOff
        RecState.TokenRejected -> StopReason.TokenRejected
        RecState.LowBattery -> StopReason.LowBattery
        else -> null
    }

    // Everything can restart except a user stop, server mode off and a rejected token.
    fun restartable(r: StopReason): Boolean =
        r !in listOf(StopReason.UserStop, StopReason.ServerModeOff, StopReason.TokenRejected)
}
