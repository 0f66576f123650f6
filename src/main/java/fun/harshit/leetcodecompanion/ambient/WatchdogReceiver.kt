package `fun`.harshit.leetcodecompanion.ambient

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Alarm-driven fallback that runs the reliability check. */
class WatchdogReceiver : BroadcastReceiver() {
    /**
     * Shares the check with WatchdogWorker, so both triggers reach one decision.
     */
    override fun onReceive(context: Context, intent: Intent) {
        ReliabilityWatch.check(context)
    }
}
