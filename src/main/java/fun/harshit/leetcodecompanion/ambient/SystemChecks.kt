package `fun`.harshit.leetcodecompanion.ambient

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import androidx.core.content.ContextCompat

/** Gathers SystemState from the OS and derives the checklist rows from it. */
object SystemChecks {

    /** Reads the live system state; [p] supplies the user's acknowledgements and keep-awake setting. */
    fun read(c: Context, p: RecorderPrefs, micPermanentlyDenied: Boolean = false): SystemState {
        val sdk = Build.VERSION.SDK_INT
        // If a manager comes back null, the runCatching calls below fall back to their defaults.
        val pm = c.getSystemService(PowerManager::class.java)
        val nm = c.getSystemService(NotificationManager::class.java)
        val am = c.getSystemService(AlarmManager::class.java)
        fun ok(perm: String) = ContextCompat.checkSelfPermission(c, perm) == PackageManager.PERMISSION_GRANTED

        val s = SystemState(
            sdk = sdk,
            micGranted = ok(Manifest.permission.RECORD_AUDIO),
            micPermanentlyDenied = micPermanentlyDenied,
            notifGranted = sdk < 33 || ok(Manifest.permission.POST_NOTIFICATIONS),
            // A failing call counts as not granted.
            batteryExempt = runCatching { pm!!.isIgnoringBatteryOptimizations(c.packageName) }.getOrDefault(false),
            samsungAck = p.samsungAck,
            // null below API 30 or when the call fails.
            autoRevokeWhitelisted = if (sdk >= 30) runCatching { c.packageManager.isAutoRevokeWhitelisted }.getOrNull() else null,
            autoRevokeAck = p.autoRevokeAck,
            exactAlarmAllowed = if (sdk >= 31) runCatching { am!!.canScheduleExactAlarms() }.getOrDefault(false) else true,
            fullScreenAllowed = if (sdk >= 34) runCatching { nm!!.canUseFullScreenIntent() }.getOrDefault(false) else true,
            keepAwake = p.keepAwake,
            receiversReady = true, // always reported as enabled here
        )
        return s
    }

    /** The checklist rows derived from the live system state. */
    fun rows(c: Context, p: RecorderPrefs, micPermanentlyDenied: Boolean = false): List<CheckRow> =
        Checklist.compute(read(c, p, micPermanentlyDenied))
}
