// Stand-in for androidx.work.WorkManager (not served here). Work really runs, in this process, while it lives:
// - each run makes the worker through its (Context, WorkerParameters) constructor and calls doWork on a background
//   coroutine (Dispatchers.IO); the first run comes after the request's initial delay;
// - Result.retry() runs it again after the backoff (EXPONENTIAL: delay * 2^(attempt-1), LINEAR: delay * attempt,
//   at most 5 hours); a periodic request runs once when enqueued and then every interval (success or failure),
//   a one-time request ends on success or failure;
// - a run waits until its Constraints hold (NetworkType other than NOT_REQUIRED: the ConnectivityManager reports an
//   active network);
// - unique names honour the policies: KEEP leaves unfinished work, REPLACE / CANCEL_AND_REENQUEUE cancel it and
//   enqueue the new request, UPDATE gives unfinished periodic work the new request from its next run on (its timing
//   is kept), APPEND / APPEND_OR_REPLACE run the new request after the existing one ends.
// For hosts and tests: WorkManager.getInstance(ctx).awaitIdle(timeoutMillis) blocks until no worker is running and
// no one-time request is waiting for its first run (retries and later periods do not count), returning false on
// timeout; cancelAllWork() stops everything (e.g. between tests). getInstance with another Application than before
// (a new Robolectric test) cancels the old instance's work and starts afresh.
package androidx.work

import android.content.Context
import android.net.ConnectivityManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

class WorkManager private constructor(private val appContext: Context) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val lock = Object()

    /** Count of workers running now plus one-time requests before their first run; guarded by [lock]. */
    private var busy = 0

    private inner class Entry(@Volatile var request: WorkRequest) {
        @Volatile var job: Job? = null
        @Volatile var worker: ListenableWorker? = null
        @Volatile var succeeded = false
        val finished: Boolean get() = job?.isCompleted ?: false
    }

    private val unique = ConcurrentHashMap<String, Entry>()
    private val all = ConcurrentHashMap.newKeySet<Entry>()

    private fun busy(delta: Int) = synchronized(lock) {
        busy += delta
        lock.notifyAll()
    }

    private fun constraintsMet(c: Constraints): Boolean {
        if (c.requiredNetworkType == NetworkType.NOT_REQUIRED) return true
        val cm = appContext.getSystemService(ConnectivityManager::class.java) ?: return true
        return runCatching { cm.activeNetwork != null }.getOrDefault(true)
    }

    private fun backoff(r: WorkRequest, attempt: Int): Long = when (r.backoffPolicy) {
        BackoffPolicy.LINEAR -> r.backoffDelayMillis * attempt
        BackoffPolicy.EXPONENTIAL -> r.backoffDelayMillis * (1L shl (attempt - 1).coerceIn(0, 30))
    }.coerceAtMost(WorkRequest.MAX_BACKOFF_MILLIS)

    /** Runs [entry] until it ends (one-time) or is cancelled (periodic); [after] is waited for first. */
    private fun start(entry: Entry, after: Entry? = null): Entry {
        all.add(entry)
        val oneTime = entry.request !is PeriodicWorkRequest
        if (oneTime) busy(+1)
        entry.job = scope.launch {
            var firstPending = oneTime
            try {
                after?.job?.join()
                if (after != null && !after.succeeded && after.request !is PeriodicWorkRequest) {
                    // APPEND: work after failed or cancelled work does not run.
                    return@launch
                }
                delay(entry.request.initialDelayMillis)
                var attempt = 0
                while (true) {
                    val r = entry.request
                    while (!constraintsMet(r.constraints)) delay(1_000)
                    val params = WorkerParameters(r.id, r.inputData, r.tags, attempt)
                    val result = try {
                        val worker = r.workerClass
                            .getConstructor(Context::class.java, WorkerParameters::class.java)
                            .newInstance(appContext, params)
                        entry.worker = worker
                        busy(+1)
                        if (firstPending) { firstPending = false; busy(-1) }
                        try {
                            worker.runWork()
                        } finally {
                            entry.worker = null
                            busy(-1)
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        // A worker that cannot be made or throws counts as failed, as in WorkManager.
                        System.err.println("WorkManager: ${r.workerClass.name} failed: $e")
                        ListenableWorker.Result.failure()
                    }
                    val periodic = r is PeriodicWorkRequest
                    when (result) {
                        is ListenableWorker.Result.Retry -> {
                            attempt++
                            delay(backoff(r, attempt))
                        }
                        else -> {
                            attempt = 0
                            if (!periodic) {
                                entry.succeeded = result is ListenableWorker.Result.Success
                                return@launch
                            }
                            delay((r as PeriodicWorkRequest).intervalMillis)
                        }
                    }
                }
            } finally {
                if (firstPending) busy(-1)
                all.remove(entry)
            }
        }
        return entry
    }

    private fun cancel(entry: Entry) {
        entry.worker?.stop()
        entry.job?.cancel()
    }

    fun enqueue(request: WorkRequest) {
        start(Entry(request))
    }

    fun enqueueUniqueWork(uniqueWorkName: String, existingWorkPolicy: ExistingWorkPolicy, request: OneTimeWorkRequest) {
        synchronized(unique) {
            val old = unique[uniqueWorkName]?.takeUnless { it.finished }
            val entry = when {
                old == null -> start(Entry(request))
                existingWorkPolicy == ExistingWorkPolicy.KEEP -> return
                existingWorkPolicy == ExistingWorkPolicy.REPLACE -> { cancel(old); start(Entry(request)) }
                else -> start(Entry(request), after = old)
            }
            unique[uniqueWorkName] = entry
        }
    }

    fun enqueueUniquePeriodicWork(
        uniqueWorkName: String,
        existingPeriodicWorkPolicy: ExistingPeriodicWorkPolicy,
        request: PeriodicWorkRequest,
    ) {
        synchronized(unique) {
            val old = unique[uniqueWorkName]?.takeUnless { it.finished }
            if (old != null) {
                when (existingPeriodicWorkPolicy) {
                    ExistingPeriodicWorkPolicy.KEEP -> return
                    ExistingPeriodicWorkPolicy.UPDATE -> { old.request = request; return }
                    ExistingPeriodicWorkPolicy.REPLACE, ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE -> cancel(old)
                }
            }
            unique[uniqueWorkName] = start(Entry(request))
        }
    }

    fun cancelUniqueWork(uniqueWorkName: String) {
        synchronized(unique) { unique.remove(uniqueWorkName)?.let(::cancel) }
    }

    fun cancelAllWork() {
        synchronized(unique) {
            unique.clear()
            all.toList().forEach(::cancel)
        }
    }

    /** Blocks until no worker runs and no one-time request awaits its first run; false if [timeoutMillis] passed. */
    fun awaitIdle(timeoutMillis: Long = 60_000): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        synchronized(lock) {
            while (busy > 0) {
                val left = end - System.currentTimeMillis()
                if (left <= 0) return false
                lock.wait(left)
            }
        }
        return true
    }

    companion object {
        @Volatile private var instance: WorkManager? = null

        @JvmStatic
        fun getInstance(context: Context): WorkManager {
            val app = context.applicationContext ?: context
            synchronized(this) {
                val now = instance
                if (now != null && now.appContext === app) return now
                now?.let { it.cancelAllWork(); it.scope.cancel() }
                return WorkManager(app).also { instance = it }
            }
        }
    }
}
