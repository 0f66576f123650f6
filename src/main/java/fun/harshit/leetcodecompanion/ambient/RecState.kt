/*
 * Defines fifteen recording states, each with a fixed display string; several labels spell out a
 * stop or pause reason that the constant's name only hints at.
 */
package `fun`.harshit.leetcodecompanion.ambient

/** The states a recording can be in; [label] is its display text. */
enum class RecState(val label: String) {
    Stopped("Stopped"),
    Armed("Armed"),
    Listening("Listening"),
    Paused("Paused"),
    /**
     * Paused, CallPause and MediaPause are separate constants, so each pause cause shows its own
     * label.
     */
    CallPause("Paused for a call"),
    DoneForToday("Done for today"),
    WaitingNetwork("Waiting for network"),
    ServerOff("Server off"),
    DailyLimit("Daily limit reached"),
    TokenRejected("Token rejected"),
    LowBattery("Stopped: low battery"),
    NeedsStart("Start needed"),
    MediaPause("Paused: media playing"),
    SessionLimit("Stopped: session limit"),
    CapQueued("Mobile data cap reached: queued for Wi-Fi"),
}
