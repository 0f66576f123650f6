package `fun`.harshit.leetcodecompanion.ambient

/**
 * One observation of the listener's health, judged by [Watchdog].
 * [lastAliveMs] is the last heartbeat time, [lastStop] the reason the
 * service last stopped, if known.
 */
data class WatchInput(
    val desired: Boolean,
    val serviceRunning: Boolean,
    val lastAliveMs: Long,
    val now: Long,
    val lastStop: StopReason?,
    val micGranted: Boolean,
    val insideWindow: Boolean,
    val batteryOk: Boolean = true,
)
