package `fun`.harshit.leetcodecompanion.ambient

/**
 * Why listening stopped. [label] is the user-facing phrase; [code] is the enum name in
 * snake_case.
 */
enum class StopReason(val label: String) {
    UserStop("you stopped it"),
    UserPause("you paused it"),
    WindowEnd("the listening window ended"),
    SessionLimit("the session limit was reached"),
    ServerModeOff("the server turned the assistant off"),
    TokenRejected("the server rejected the token"),
    LowBattery("the battery was low"),
    Call("a phone call"),
    Media("media was playing"),
    CapReached("the mobile data cap was reached"),
    ServiceDestroyedBySystem("Android ended the listening service"),
    StartBlockedByAndroid("Android blocked the start from the background"),
    MicPermissionLost("the microphone permission was removed"),
    MicBusyOtherApp("another app was holding the microphone"),
    Unknown("an unknown reason"),
    ;

    /**
     * Splits only at lowercase-to-uppercase boundaries: ServiceDestroyedBySystem gives
     * service_destroyed_by_system, and Call gives call.
     */
    val code: String get() = name.replace(Regex("([a-z])([A-Z])"), "$1_$2").lowercase()

    companion object {
        // Looks a reason up by its enum name; null when none matches.
        fun parse(code: String?): StopReason? = entries.firstOrNull { it.name == code }
    }
}
