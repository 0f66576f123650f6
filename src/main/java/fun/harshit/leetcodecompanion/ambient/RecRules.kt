package `fun`.harshit.leetcodecompanion.ambient

import `fun`.harshit.leetcodecompanion.ui.AmbientMode

/**
 * The recorder's pure rules engine: every input arrives in [RecInputs]
 * so the whole state machine is testable without Android.
 */
object RecRules {
    /** Default battery floor (percent). */
    const val LOW_BATTERY_PCT = 15

    /** Battery under the floor AND not charging. A charging phone is never "low". */
    fun lowBattery(pct: Int, charging: Boolean, threshold: Int = LOW_BATTERY_PCT): Boolean =
        threshold > 0 && pct in 0 until threshold && !charging

    /** An audio mode in which the phone is ringing or the user is on a call (ringtone, in call, in communication, call screening). */
    fun callMode(audioMode: Int): Boolean =
        audioMode == 1 ||
            audioMode == 2 ||
            audioMode == 3 ||
            audioMode == 4

    /**
     * The full decision. Order is the priority: a hard stop (error) beats an
     * environmental pause beats a schedule pause beats the running state.
     */
    fun decide(i: RecInputs): RecDecision {
        // ── Hard stops ────────────────────────────────────────────────────
        if (!i.started) return RecDecision(RecState.Stopped, isListening = false, releaseMic = false)
        // Checked before server mode and battery, so a rejected token's message wins when several
        // apply.
        if (i.tokenRejected) {
            return RecDecision(
                RecState.TokenRejected,
                isListening = false,
                releaseMic = true,
                userMessage = "Token rejected. Fix it in Settings.",
            )
        }
        // Only Off stops here; a null serverMode falls through.
        if (i.serverMode == AmbientMode.Off) {
            return RecDecision(
                RecState.ServerOff,
                isListening = false,
                releaseMic = true,
                userMessage = "The server turned the assistant off.",
            )
        }
        // With the default floor of 15: 14 percent and not charging stops, 15 percent keeps going.
        // A floor of 0 or a negative percentage never stops.
        if (lowBattery(i.batteryPct, i.charging, i.lowBatteryPct)) {
            return RecDecision(
                RecState.LowBattery,
                isListening = false,
                releaseMic = true,
                userMessage = "Stopped listening: battery is under ${i.lowBatteryPct} percent.",
            )
        }
        // ── Safety ───────────────────────────────────────────────────────
        if (i.sessionExpired) {
            // Comes before the schedule checks, so an expired session stops even outside the
            // window.
            return RecDecision(
                RecState.SessionLimit,
                isListening = false,
                releaseMic = true,
                userMessage = "Continuous listening stopped: the session limit was reached.",
            )
        }
        // ── Daily schedule ────────────────────────────────────────────────
        if (!i.schedule.valid()) {
            // Same state as a user stop, but the mic is released and a message shown.
            return RecDecision(
                RecState.Stopped,
                isListening = false,
                releaseMic = true,
                userMessage = "The recording window is not valid.",
            )
        }
        // Outside the window, call, pause and media are never reported. The third argument is true
        // unless the schedule stays armed.
        if (!i.schedule.inside(i.now, i.zone)) {
            val state = if (i.schedule.doneToday(i.now, i.zone)) {
                RecState.DoneForToday
            } else {
                RecState.Armed
            }
            // Outside the window: the fourth flag is set
            return RecDecision(state, false, !i.schedule.stayArmed, true)
        }

        // ── Inside the window: environmental pauses ───────────────────────
        if (i.callActive) return RecDecision(RecState.CallPause, isListening = false, releaseMic = false)
        // A timed pause ends when now reaches manualPauseUntil. The default of 0 only pauses for
        // negative times.
        if (i.userPaused || i.manualPauseUntil > i.now) {
            return RecDecision(RecState.Paused, isListening = false, releaseMic = false)
        }
        if (i.mediaPlaying) {
            return RecDecision(RecState.MediaPause, isListening = true, releaseMic = false, muteOnly = true)
        }
        // ── Limits and connectivity ───────────────────────────────────────
        if (i.dailyLimitReached) return RecDecision(RecState.DailyLimit, isListening = false, releaseMic = false)
        // dailyLimitReached is checked first, so it wins when both are set.
        if (i.capQueued) return RecDecision(RecState.CapQueued, isListening = true, releaseMic = false)
        // Offline with an empty queue still counts as Listening.
        if (!i.networkUp && i.queueSize > 0) {
            return RecDecision(RecState.WaitingNetwork, isListening = true, releaseMic = false)
        }
        // ── Running ───────────────────────────────────────────────────────
        return RecDecision(RecState.Listening, isListening = true, releaseMic = false)
    }
}
