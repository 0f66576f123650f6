package `fun`.harshit.leetcodecompanion.sync

import android.content.Context
import android.provider.Settings
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import `fun`.harshit.core.suite.EventIngest
import `fun`.harshit.leetcodecompanion.BuildConfig
import `fun`.harshit.core.suite.SuiteStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

/**
 * App-side sync runtime: owns the SuiteStore, the backfill and its progress,
 * scheduling (init / kick / periodic WorkManager / resend) and the live
 * [status] line. Events are queued through [EventIngest]; [kick] schedules a
 * drain, and a 15-minute periodic job keeps going after process death so the
 * backfill finishes on its own. The work itself runs on Dispatchers.IO.
 */
object SyncRuntime {
    private var app: Context? = null
    private var appId = "app"
    private var tokenOf: () -> String? = { null }
    // Called at the start of each worker run, not on emit.
    private var resolve: () -> Unit = {}
    // Supplies the local dataset that the backfill walks.
    private var sources: () -> List<SyncCore.Source> = { emptyList() }

    /**
     * Throws if read before init() sets app, so every public entry point first checks app for
     * null; the enabled getter instead falls back to true.
     */
    private val store by lazy { SuiteStore(app!!, "sync") }

    // Backfill position, persisted in the store.
    private val progress = object : SyncCore.Progress {
        override var cursor: Long
            get() = store.getLong("bf_cursor")
            set(v) { store.putLong("bf_cursor", v) }
        override var done: Boolean
            get() = store.getBool("bf_done")
            set(v) { store.putBool("bf_done", v) }
        override var sent: Long
            get() = store.getLong("bf_sent")
            set(v) { store.putLong("bf_sent", v) }
        override var stage: Int
            get() = store.getLong("bf_stage").toInt()
            set(v) { store.putLong("bf_stage", v.toLong()) }
    }

    /**
     * sources() is read once, on first use; a later init() with new sources does not rebuild this
     * backfill.
     */
    private val backfill by lazy {
        SyncCore.Backfill(sources(), progress) { built ->
            EventIngest.emit(built.kind, built.payload, built.ts, built.key)
        }
    }

    /** Whether data is sent to the server (default on). Off pauses the queue
     *  and stops emits and backfill; turning it back on resends everything. */
    var enabled: Boolean
        get() = runCatching { store.getBool("enabled", true) }.getOrDefault(true)
        set(v) {
            // Read before the write so that resendAll() runs only on an off-to-on change, not when
            // on is set again.
            val was = enabled
            store.putBool("enabled", v)
            EventIngest.setPaused(!v)
            if (v && !was) resendAll()
        }

    fun deviceId(): String = EventIngest.deviceId()

    /** Builds [ev] and queues it; schedules a drain when it was accepted. */
    fun emit(ev: Ev, untrusted: Boolean = false, tombstone: Boolean = false) {
        if (app == null || !enabled) return
        try {
            val built = SyncCore.build(deviceId(), ev, untrusted, tombstone)
            if (EventIngest.emit(built.kind, built.payload, built.ts, built.key)) kick(3)
        } catch (e: Exception) {
        }
    }

    fun init(
        ctx: Context,
        appId: String,
        deviceId: () -> String,
        token: () -> String?,
        resolve: () -> Unit = {},
        sources: () -> List<SyncCore.Source>,
    ) {
        val applicationContext = ctx.applicationContext
        app = applicationContext
        this.appId = appId
        tokenOf = token
        this.resolve = resolve
        this.sources = sources
        EventIngest.init(
            applicationContext, BuildConfig.BASE_URL, appId,
            {
                // Fall back to the Android ID when no device id is supplied.
                deviceId.invoke().ifBlank {
                    Settings.Secure.getString(
                        applicationContext.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
                }
            },
            token,
        )
        EventIngest.setPaused(!enabled)   // respect the user's Settings switch
        // First launch: start the backfill walk from the beginning.
        if (!store.getBool("bf_started")) {
            store.putBool("bf_started", true)
            progress.stage = 0; progress.cursor = 0; progress.done = false; progress.sent = 0
        }
        // Periodic fallback (survives process death); runs only with a network connection.
        runCatching {
            val c = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            // KEEP leaves an existing periodic schedule in place, so calling init() again does not
            // restart its 15-minute period.
            WorkManager.getInstance(applicationContext).enqueueUniquePeriodicWork(
                "sync-periodic", ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequestBuilder<SyncWorker>(15, TimeUnit.MINUTES)
                    .setConstraints(c).build())
        }
        if (enabled && !progress.done) kick(5)
    }

    /** Schedules a one-off drain after [delaySeconds], unique per [name], once
     *  a network connection is available. */
    fun kick(delaySeconds: Long = 3, name: String = "sync-now") {
        val context = app ?: return
        runCatching {
            val c = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            // KEEP means a pending request with the same name wins, so repeated kicks do not push
            // its delay further out.
            WorkManager.getInstance(context).enqueueUniqueWork(name, ExistingWorkPolicy.KEEP,
                OneTimeWorkRequestBuilder<SyncWorker>()
                    .setInitialDelay(delaySeconds, TimeUnit.SECONDS)
                    .setConstraints(c).build())
        }
    }

    /** "Resend all data": restarts the backfill from scratch and schedules a drain. */
    fun resendAll() {
        if (app == null) return
        runCatching {
            backfill.reset()
            // Cleared so that work() steps the backfill instead of stopping at the done check.
            progress.done = false
            kick(1)
        }
    }

    /** Live one-line sync status for a settings subtitle (UI-agnostic). */
    fun status(): String {
        if (app == null) return ""
        // Stats may be null, and every count then reads as 0.
        val st = EventIngest.stats()
        return SyncCore.statusLine(
            enabled, !tokenOf().isNullOrBlank(), st?.queued ?: 0, st?.sent ?: 0,
            st?.failed ?: 0, st?.dropped ?: 0, st?.lastUploadAt ?: 0,
            System.currentTimeMillis(), progress.done, progress.stage, backfill.stages)
    }

    /** One worker run: drains the queue and steps the backfill until it is
     *  done, the queue holds more than 60 events or 8 minutes have passed.
     *  Returns true while work remains. */
    suspend fun work(): Boolean = withContext(Dispatchers.IO) {
        if (app == null || !enabled) return@withContext false
        // A failure in resolve does not stop the drain.
        runCatching { resolve() }
        val started = System.currentTimeMillis()
        while (true) {
            // Flushes before the done check, so events already queued still drain after the
            // backfill has finished.
            runCatching { EventIngest.flush(false) }   // drain what we have
            if (!enabled || progress.done) break
            // With more than 60 events queued, stop producing so the queue can drain. The next run
            // resumes from the saved cursor.
            if ((EventIngest.stats()?.queued ?: 0) > 60 ||
                System.currentTimeMillis() - started > 8 * 60_000L) break
            val step = try {
                backfill.step()
            } catch (e: Exception) {
                -1
            }
            // A negative step, including one that threw, ends this run.
            if (step < 0) break
        }
        val st = EventIngest.stats()
        // Returns false when sending is off, or when the backfill is done and the queue is empty.
        // For example, done with 3 queued gives true and done with 0 queued gives false.
        !(!enabled || (progress.done && (st?.queued ?: 0) <= 0))
    }
}
