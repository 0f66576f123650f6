/*
 * Runs one background update pass with an OkHttp client that uses DataHub's network interceptor.
 * It stops if installing isn't possible or the check throws or returns nothing. It then throttles
 * per version and day before a non-interactive download and install. Every path returns success,
 * so failures never make WorkManager retry.
 */
package `fun`.harshit.leetcodecompanion.update

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import `fun`.harshit.leetcodecompanion.ambient.DataHub
import okhttp3.OkHttpClient

class UpdateWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val updater = Updater(applicationContext, OkHttpClient.Builder().addNetworkInterceptor(DataHub.interceptor).build())
        if (!updater.canInstall()) return Result.success()
        val info = runCatching { updater.check() }.getOrNull() ?: return Result.success()
        val prefs = applicationContext.getSharedPreferences("updater", Context.MODE_PRIVATE)
        // Skips when a version this new or newer was attempted under 86400000 ms ago, e.g.
        // attempted=42 an hour ago with versionCode 42 skips.
        val alreadyAttempted = prefs.getInt("attempted", 0) >= info.versionCode &&
            System.currentTimeMillis() - prefs.getLong("attemptedAt", 0) < 86400000L
        if (alreadyAttempted) return Result.success()
        // record the attempt so each version is tried at most once a day
        prefs.edit()
            .putInt("attempted", info.versionCode)
            .putLong("attemptedAt", System.currentTimeMillis())
            .apply()
        runCatching { updater.downloadAndInstall(info, false) }
        return Result.success()
    }
}
