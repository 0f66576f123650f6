package `fun`.harshit.leetcodecompanion.ambient

import `fun`.harshit.leetcodecompanion.ui.AmbientMode

import java.time.ZoneId

/** Everything the rules need, gathered in one place so [RecRules.decide] stays pure. */
data class RecInputs(
    val started: Boolean,         // the user turned recording on vs off
    val userPaused: Boolean,      // pause toggled by the user
    val now: Long,                // current time
    val zone: ZoneId,             // zone for the daily window math
    val schedule: RecSchedule,
    val callActive: Boolean,      // a phone call is in progress
    val serverMode: AmbientMode?, // ambient mode from the server (Off → stop listening)
    val batteryPct: Int,
    val charging: Boolean,
    val tokenRejected: Boolean = false,       // the token was rejected
    val dailyLimitReached: Boolean = false,   // daily limit reached
    val networkUp: Boolean = true,            // connectivity; false with a queue = offline wait
    val queueSize: Int = 0,                   // items waiting for the network
    val manualPauseUntil: Long = 0L,          // timed pause: paused until this time
    val mediaPlaying: Boolean = false,        // something else is already producing sound
    val sessionExpired: Boolean = false,      // the continuous-listening session limit was reached
    val capQueued: Boolean = false,           // assistant at daily cap: keep recording
    val lowBatteryPct: Int = RecRules.LOW_BATTERY_PCT,  // battery floor in percent
)
