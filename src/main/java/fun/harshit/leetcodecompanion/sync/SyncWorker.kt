/*
 * Runs one sync pass in a background coroutine worker and, only when that pass returns true,
 * schedules another pass.
 */
package `fun`.harshit.leetcodecompanion.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

class SyncWorker(ctx: Context, p: WorkerParameters) : CoroutineWorker(ctx, p) {
    override suspend fun doWork(): Result {
        // A thrown exception counts as a failed pass, but the job still reports success either
        // way.
        val ok = runCatching { SyncRuntime.work() }.getOrDefault(false)
        if (ok) SyncRuntime.kick(30L, "sync-next")
        return Result.success()
    }
}
