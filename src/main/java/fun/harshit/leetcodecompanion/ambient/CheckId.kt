package `fun`.harshit.leetcodecompanion.ambient

/** Which reliability setting a [CheckRow] is about. */
enum class CheckId { Mic, Notifications, Battery, Samsung, AutoRevoke, ExactAlarm, FullScreen, KeepAwake, Restart }
