package `fun`.harshit.leetcodecompanion.push

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/** background push registration heal; retried unless registration failed on auth. */
class RegisterWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val ctx = applicationContext
        val healed = Registrar.heal(ctx, true, Registrar.Source.WORKER)
        // an auth failure isn't retried
        if (healed || Registrar.authFailed(ctx)) return Result.success()
        // Any other failure is rescheduled by WorkManager.
        return Result.retry()
    }
}
