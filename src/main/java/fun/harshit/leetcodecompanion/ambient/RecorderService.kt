package `fun`.harshit.leetcodecompanion.ambient

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.BatteryManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import java.time.ZoneId

/**
 * The foreground service that keeps the microphone open while listening is wanted. It hosts a
 * [RecorderEngine], shows the Listening notification and takes the card's commands (START, STOP,
 * PAUSE, RESUME, PAUSE_FOR, TICK). Commands are matched on the part after the last dot, so any
 * prefix the callers use reaches the same handler.
 */
class RecorderService : Service() {
    private var engine: RecorderEngine? = null
    private val main = Handler(Looper.getMainLooper())
    private var lastNote: String? = null
    private var lastStatus: RecStatus? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        DataHub.init(this)
        FoldTracker.start(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val prefs = RecorderPrefs(this)
        // A null intent is a restart by Android after it killed the service.
        val action = intent?.action?.substringAfterLast('.') ?: if (prefs.listeningDesired) "START" else "STOP"
        when (action) {
            "START" -> begin(prefs)
            "STOP" -> {
                userStop(this, prefs)
                end()
            }
            "PAUSE" -> { engine?.userPaused = true; engine?.tick() }
            "RESUME" -> {
                prefs.pauseUntil = 0L
                engine?.userPaused = false
                engine?.tick()
            }
            "PAUSE_FOR" -> {
                val minutes = intent?.getIntExtra(EXTRA_MINUTES, 30) ?: 30
                prefs.pauseUntil = ManualPause.untilForMinutes(minutes, System.currentTimeMillis(), ZoneId.systemDefault())
                engine?.tick()
            }
            else -> engine?.tick()
        }
        return START_STICKY
    }

    private fun begin(prefs: RecorderPrefs) {
        if (!foreground(engine?.let { lastStatus } ?: RecStatus(RecState.Listening))) {
            prefs.recordStop(StopReason.StartBlockedByAndroid)
            ResumeNotifier.post(this, prefs)
            end()
            return
        }
        if (engine != null) return
        prefs.listeningDesired = DesiredState.after(prefs.listeningDesired, DesiredState.Event.Start)
        if (prefs.schedule.windowed) prefs.scheduleActive = true
        ResumeNotifier.onBack(this, prefs)
        ReliabilityWatch.arm(this)
        runCatching { RecorderPrompts.rearm(this) }
        running = true
        engine = RecorderEngine(
            this,
            onStop = { reason -> main.post { selfStop(reason) } },
            onState = { s ->
                RecorderBus.publish(s)
                main.post { update(s) }
            },
        ).also { it.start() }
    }

    /** The rules ended the session (battery, session limit, server off, token, window end). */
    private fun selfStop(reason: StopReason?) {
        val prefs = RecorderPrefs(this)
        reason?.let { prefs.recordStop(it) }
        // A rejected token or a server switched off is not restarted by the watchdog; the window
        // end re-arms through the prompts.
        end()
    }

    private fun end() {
        engine?.stop()
        engine = null
        lastStatus = null
        running = false
        RecorderBus.reset()
        runCatching { stopForeground(STOP_FOREGROUND_REMOVE) }
        stopSelf()
    }

    override fun onDestroy() {
        val prefs = RecorderPrefs(this)
        if (engine != null) {
            // Destroyed without a stop from us: Android ended the service.
            prefs.recordStop(StopReason.ServiceDestroyedBySystem)
            engine?.stop()
            engine = null
        }
        running = false
        RecorderBus.reset()
        FoldTracker.stop()
        DataHub.flush()
        super.onDestroy()
    }

    private fun update(s: RecStatus) {
        lastStatus = s
        val text = stateText(s, ZoneId.systemDefault())
        if (text == lastNote) return
        foreground(s)
    }

    /** Shows (or refreshes) the Listening notification; false when Android refuses the foreground start. */
    private fun foreground(s: RecStatus): Boolean {
        RecorderNotes.channel(this, RecorderNotes.CH_LISTENING, "Listening", NotificationManager.IMPORTANCE_LOW)
        val text = stateText(s, ZoneId.systemDefault())
        lastNote = text
        val warning = runCatching { Checklist.notificationWarning(SystemChecks.rows(this, RecorderPrefs(this))) }.getOrNull()
        val paused = s.state == RecState.Paused
        val b = Notification.Builder(this, RecorderNotes.CH_LISTENING)
            .setSmallIcon(android.R.drawable.ic_btn_speak_now)
            .setContentTitle("Listening")
            .setContentText(warning ?: text)
            .setOngoing(true)
            .setShowWhen(false)
            .addAction(Notification.Action.Builder(null, if (paused) "Resume" else "Pause", commandIntent(if (paused) ACTION_RESUME else ACTION_PAUSE, 1)).build())
            .addAction(Notification.Action.Builder(null, "Stop", commandIntent(ACTION_STOP, 2)).build())
        RecorderNotes.openApp(this, NOTE_ID)?.let { b.setContentIntent(it) }
        return try {
            if (Build.VERSION.SDK_INT >= 29) startForeground(NOTE_ID, b.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
            else startForeground(NOTE_ID, b.build())
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun commandIntent(action: String, req: Int): PendingIntent =
        PendingIntent.getService(
            this, req, Intent(this, RecorderService::class.java).setAction(action),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

    companion object {
        const val ACTION_START = "fun.example.leetcodecompanion.ambient.START"
        const val ACTION_STOP = "fun.example.leetcodecompanion.ambient.STOP"
        const val ACTION_PAUSE = "fun.example.leetcodecompanion.ambient.PAUSE"
        const val ACTION_RESUME = "fun.example.leetcodecompanion.ambient.RESUME"
        const val ACTION_PAUSE_FOR = "fun.example.leetcodecompanion.ambient.PAUSE_FOR"
        const val ACTION_TICK = "fun.example.leetcodecompanion.ambient.TICK"
        const val EXTRA_MINUTES = "minutes"
        const val NOTE_ID = 4101

        /** True while a service instance holds a running recorder. */
        @Volatile
        var running: Boolean = false
            private set

        /** Starts listening as a foreground service. Throws when Android refuses a background start. */
        fun start(ctx: Context) {
            val i = Intent(ctx, RecorderService::class.java).setAction(ACTION_START)
            if (Build.VERSION.SDK_INT >= 26) ctx.startForegroundService(i) else ctx.startService(i)
        }

        /** Sends a command to the running service; without one there is nothing to tell. */
        fun command(ctx: Context, action: String) {
            if (!running) return
            runCatching { ctx.startService(Intent(ctx, RecorderService::class.java).setAction(action)) }
        }

        /** A timed pause; a non-positive [minutes] pauses until midnight. */
        fun pauseFor(ctx: Context, minutes: Int) {
            RecorderPrefs(ctx).pauseUntil = ManualPause.untilForMinutes(minutes, System.currentTimeMillis(), ZoneId.systemDefault())
            command(ctx, ACTION_TICK)
        }

        /** The teardown of a user stop, also done by the card when no service runs. */
        internal fun userStop(ctx: Context, prefs: RecorderPrefs) {
            prefs.scheduleActive = false
            RecorderPrompts.cancel(ctx)
            prefs.listeningDesired = DesiredState.after(prefs.listeningDesired, DesiredState.Event.UserStop)
            ReliabilityWatch.disarm(ctx)
            ResumeNotifier.onBack(ctx, prefs)
            prefs.recordStop(StopReason.UserStop)
            prefs.pauseUntil = 0L
        }

        /** Battery level in percent and whether the phone is charging; (100, true) when unknown. */
        fun battery(ctx: Context): Pair<Int, Boolean> {
            val i = runCatching { ctx.applicationContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) }.getOrNull()
                ?: return Pair(100, true)
            val level = i.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = i.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            val plugged = i.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0
            val status = i.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            val pct = if (level < 0 || scale <= 0) 100 else level * 100 / scale
            return Pair(pct, plugged || status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL)
        }
    }
}
