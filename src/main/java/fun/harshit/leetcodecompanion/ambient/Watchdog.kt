package `fun`.harshit.leetcodecompanion.ambient

/**
 * When is the listener "dead", and is restarting it right now allowed?
 *
 * [decide] is the decision core: pure and Android-free.
 */
object Watchdog {
    const val STALE_MS = 120_000L            // heartbeat older than this counts as down
    const val WORK_EVERY_MIN = 15L           // periodic worker interval in minutes
    const val ALARM_EVERY_MS = 5 * 60_000L   // alarm interval

    /**
     * Strict: a heartbeat exactly 120_000 ms old is alive; 120_001 ms old is down.
     */
    fun down(i: WatchInput): Boolean =
        !i.serviceRunning || i.now - i.lastAliveMs > STALE_MS

    /**
     * Restart only when ALL hold: still desired, genuinely down, the stop
     * reason is restartable, we're inside the user's window, the mic
     * permission still exists, and a low-battery stop is left alone while
     * the battery is still not ok.
     */
    fun decide(i: WatchInput): WatchAction = when {
        !i.desired -> WatchAction.None
        !down(i) -> WatchAction.None               // healthy
        i.lastStop != null && !ReasonMap.restartable(i.lastStop) -> WatchAction.None
        !i.insideWindow -> WatchAction.None
        // Checked after window and reason, so the resume prompt appears only when a restart is
        // otherwise due, and before the battery hold.
        !i.micGranted -> WatchAction.NotifyResume  // restart wanted but the mic permission is missing
        i.lastStop == StopReason.LowBattery && !i.batteryOk -> WatchAction.None
        else -> WatchAction.Restart
    }
}
