package `fun`.harshit.leetcodecompanion.ambient

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Restarts listening after reboot or app update when [RecorderPrefs.listeningDesired] is on.
 *
 * If the mic permission is gone or the start fails, a [ResumeNotifier] notification is posted
 * instead, so failure is never silent.
 */
class BootReceiver : BroadcastReceiver() {
  override fun onReceive(c: Context, i: Intent?) {
    // A null intent has a null action and also returns here.
    if (i?.action != Intent.ACTION_BOOT_COMPLETED && i?.action != Intent.ACTION_MY_PACKAGE_REPLACED) return
    val prefs = RecorderPrefs(c)
    if (!prefs.listeningDesired) return
    // Armed before the permission check, so it is set even when the start below fails.
    ReliabilityWatch.arm(c)
    val micGranted = ContextCompat.checkSelfPermission(c, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    // tryStart is never attempted without the mic permission.
    val started = micGranted && ReliabilityWatch.tryStart(c, prefs)
    if (!started) {
      // A stop reason is recorded only for lost permission; a failed start with permission just
      // posts the notification.
      if (!micGranted) prefs.recordStop(StopReason.MicPermissionLost)
      ResumeNotifier.post(c, prefs)
    }
  }
}
