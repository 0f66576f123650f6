package `fun`.harshit.leetcodecompanion.ambient

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.time.ZoneId
import java.util.concurrent.TimeUnit

/**
 * Keeps listening alive: a periodic [WatchdogWorker] and a 5-minute alarm to [WatchdogReceiver]
 * both run [check], which restarts the service or posts the resume reminder as [Watchdog.decide]
 * says.
 */
object ReliabilityWatch {
    private const val WORK = "recorder-watchdog"
    private const val ALARM_REQ = 4110

    private fun alarmIntent(c: Context): PendingIntent =
        PendingIntent.getBroadcast(
            c, ALARM_REQ, Intent(c, WatchdogReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

    /** Starts both triggers. Repeating it keeps the periodic work as it is and moves the alarm. */
    fun arm(ctx: Context) {
        val c = ctx.applicationContext
        runCatching {
            WorkManager.getInstance(c).enqueueUniquePeriodicWork(
                WORK,
                ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequestBuilder<WatchdogWorker>(Watchdog.WORK_EVERY_MIN, TimeUnit.MINUTES).build(),
            )
        }
        scheduleAlarm(c)
    }

    fun disarm(ctx: Context) {
        val c = ctx.applicationContext
        runCatching { WorkManager.getInstance(c).cancelUniqueWork(WORK) }
        runCatching { c.getSystemService(AlarmManager::class.java)?.cancel(alarmIntent(c)) }
    }

    private fun scheduleAlarm(c: Context) {
        val am = c.getSystemService(AlarmManager::class.java) ?: return
        val at = System.currentTimeMillis() + Watchdog.ALARM_EVERY_MS
        runCatching {
            // Without the exact-alarm permission the alarm may come a few minutes late in deep sleep.
            if (Build.VERSION.SDK_INT < 31 || am.canScheduleExactAlarms()) {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, alarmIntent(c))
            } else {
                am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, alarmIntent(c))
            }
        }
    }

    /** One watchdog pass. */
    fun check(ctx: Context) {
        val c = ctx.applicationContext
        val prefs = RecorderPrefs(c)
        if (!prefs.listeningDesired) {
            disarm(c)
            return
        }
        val now = System.currentTimeMillis()
        val (pct, charging) = RecorderService.battery(c)
        val input = WatchInput(
            desired = true,
            serviceRunning = RecorderService.running,
            lastAliveMs = prefs.lastAliveMs,
            now = now,
            lastStop = prefs.lastStop,
            micGranted = c.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED,
            insideWindow = prefs.schedule.inside(now, ZoneId.systemDefault()),
            batteryOk = !RecRules.lowBattery(pct, charging, prefs.lowBatteryPct),
        )
        when (Watchdog.decide(input)) {
            WatchAction.Restart -> if (!tryStart(c, prefs)) ResumeNotifier.post(c, prefs)
            WatchAction.NotifyResume -> {
                prefs.recordStop(StopReason.MicPermissionLost)
                ResumeNotifier.post(c, prefs)
            }
            WatchAction.None -> {}
        }
        // The alarm is one-shot: each pass sets the next one while listening is wanted.
        scheduleAlarm(c)
    }

    /**
     * Starts the service; false when Android refuses a start from the background, which is logged
     * as [StopReason.StartBlockedByAndroid].
     */
    fun tryStart(ctx: Context, prefs: RecorderPrefs): Boolean =
        try {
            RecorderService.start(ctx)
            true
        } catch (e: Exception) {
            prefs.recordStop(StopReason.StartBlockedByAndroid)
            false
        }
}
