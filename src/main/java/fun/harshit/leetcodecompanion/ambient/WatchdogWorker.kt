/*
 * Periodic WorkManager job that runs the same ReliabilityWatch check as the alarm receiver, then
 * reports success.
 */
package `fun`.harshit.leetcodecompanion.ambient

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/** Periodic work that runs the reliability check. */
class WatchdogWorker(
    ctx: Context,
    params: WorkerParameters,
) : CoroutineWorker(ctx, params) {
    override suspend fun doWork(): Result {
        ReliabilityWatch.check(applicationContext)
        // Success is returned whatever the check decided, so the periodic work keeps its normal
        // schedule.
        return Result.success()
    }
}
