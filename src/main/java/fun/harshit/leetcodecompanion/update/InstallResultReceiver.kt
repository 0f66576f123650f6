/*
 * Receives PackageInstaller session status broadcasts along with the extras "version" and
 * "interactive". A confirmation-needed status either opens the system confirm screen or posts a
 * tap-to-install notification. Success deletes the cached update.apk. Any other status deletes it,
 * calls Updater.reset() and, unless the user aborted, posts a failure notification.
 */
package `fun`.harshit.leetcodecompanion.update

import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import java.io.File

class InstallResultReceiver : BroadcastReceiver() {
    @Suppress("DEPRECATION")
    override fun onReceive(context: Context, intent: Intent) {
        val version = intent.getStringExtra("version").orEmpty()
        val interactive = intent.getBooleanExtra("interactive", false)
        // A missing status extra defaults to STATUS_PENDING_USER_ACTION, so it lands in the -1
        // branch, which does nothing unless a confirm intent is attached.
        when (val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)) {
            -1 -> {
                // session needs user confirmation; a non-interactive update posts a tap-to-install notification instead
                val confirm = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: return
                if (interactive) {
                    try {
                        // NEW_TASK is required to start an activity from a receiver's non-activity
                        // context; if nothing can handle the confirm intent, Updater.reset() is
                        // called instead.
                        context.startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    } catch (e: ActivityNotFoundException) {
                        Updater.reset()
                    }
                } else {
                    // Request code 7 matches the notification id; FLAG_UPDATE_CURRENT swaps the
                    // newest confirm intent into any existing PendingIntent with that code.
                    val pending = PendingIntent.getActivity(
                        context,
                        7,
                        confirm,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    )
                    Updater.notifyUpdate(
                        context,
                        7,
                        "Update ready",
                        "Tap to install the new version of Study Companion",
                        pending,
                    )
                }
            }
            PackageInstaller.STATUS_SUCCESS -> {
                File(context.cacheDir, "update.apk").delete()
            }
            else -> {
                File(context.cacheDir, "update.apk").delete()
                Updater.reset()
                // the user cancelled the install: no failure notification
                if (status == PackageInstaller.STATUS_FAILURE_ABORTED) return
                // A blank or absent status message falls back to the numeric code, e.g. status 4
                // yields "Android refused the install (code 4)".
                val detail = when {
                    intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE).isNullOrBlank()
                    -> "Android refused the install (code $status)"
                    else -> intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE).orEmpty()
                }
                Updater.notifyUpdate(
                    context,
                    8,
                    if (version.isBlank()) "Update failed to install" else "Update $version failed to install",
                    detail,
                )
            }
        }
    }
}
