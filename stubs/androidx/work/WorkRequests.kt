// Stand-in for androidx.work's requests (not served here): Constraints, NetworkType, BackoffPolicy, the
// existing-work policies, OneTimeWorkRequest and PeriodicWorkRequest with their builders.
@file:JvmName("WorkRequestsStandInKt")

package androidx.work

import java.util.UUID
import java.util.concurrent.TimeUnit

enum class NetworkType { NOT_REQUIRED, CONNECTED, UNMETERED, NOT_ROAMING, METERED, TEMPORARILY_UNMETERED }

enum class BackoffPolicy { EXPONENTIAL, LINEAR }

enum class ExistingWorkPolicy { REPLACE, KEEP, APPEND, APPEND_OR_REPLACE }

enum class ExistingPeriodicWorkPolicy { REPLACE, KEEP, UPDATE, CANCEL_AND_REENQUEUE }

class Constraints private constructor(val requiredNetworkType: NetworkType) {
    class Builder {
        private var network = NetworkType.NOT_REQUIRED
        fun setRequiredNetworkType(networkType: NetworkType): Builder = apply { network = networkType }
        fun build(): Constraints = Constraints(network)
    }

    companion object {
        @JvmField
        val NONE = Constraints(NetworkType.NOT_REQUIRED)
    }
}

abstract class WorkRequest internal constructor(
    val id: UUID,
    val workerClass: Class<out ListenableWorker>,
    val constraints: Constraints,
    val initialDelayMillis: Long,
    val backoffPolicy: BackoffPolicy,
    val backoffDelayMillis: Long,
    val tags: Set<String>,
) {
    /** The input the worker reads as inputData. */
    var inputData: Data = Data.EMPTY
        internal set

    companion object {
        const val DEFAULT_BACKOFF_DELAY_MILLIS = 30_000L
        const val MIN_BACKOFF_MILLIS = 10_000L
        const val MAX_BACKOFF_MILLIS = 5 * 60 * 60 * 1000L
    }

    @Suppress("UNCHECKED_CAST")
    abstract class Builder<B : Builder<B, W>, W : WorkRequest> internal constructor(
        internal val workerClass: Class<out ListenableWorker>,
    ) {
        internal var constraints = Constraints.NONE
        internal var initialDelayMillis = 0L
        internal var backoffPolicy = BackoffPolicy.EXPONENTIAL
        internal var backoffDelayMillis = DEFAULT_BACKOFF_DELAY_MILLIS
        internal val tags = LinkedHashSet<String>().apply { add(workerClass.name) }
        internal var inputData = Data.EMPTY

        fun setConstraints(constraints: Constraints): B = apply { this.constraints = constraints } as B
        fun setInitialDelay(duration: Long, timeUnit: TimeUnit): B =
            apply { initialDelayMillis = timeUnit.toMillis(duration) } as B
        fun setBackoffCriteria(backoffPolicy: BackoffPolicy, backoffDelay: Long, timeUnit: TimeUnit): B = apply {
            this.backoffPolicy = backoffPolicy
            backoffDelayMillis = timeUnit.toMillis(backoffDelay).coerceIn(MIN_BACKOFF_MILLIS, MAX_BACKOFF_MILLIS)
        } as B
        fun addTag(tag: String): B = apply { tags.add(tag) } as B
        fun setInputData(inputData: Data): B = apply { this.inputData = inputData } as B
        abstract fun build(): W
    }
}

class OneTimeWorkRequest internal constructor(b: Builder) : WorkRequest(
    UUID.randomUUID(), b.workerClass, b.constraints, b.initialDelayMillis, b.backoffPolicy, b.backoffDelayMillis, b.tags.toSet(),
) {
    class Builder(workerClass: Class<out ListenableWorker>) : WorkRequest.Builder<Builder, OneTimeWorkRequest>(workerClass) {
        override fun build() = OneTimeWorkRequest(this).also { it.inputData = inputData }
    }
}

/** Runs once when enqueued (after any initial delay), then every [intervalMillis] (at least 15 minutes). */
class PeriodicWorkRequest internal constructor(b: Builder) : WorkRequest(
    UUID.randomUUID(), b.workerClass, b.constraints, b.initialDelayMillis, b.backoffPolicy, b.backoffDelayMillis, b.tags.toSet(),
) {
    val intervalMillis: Long = b.intervalMillis

    class Builder(workerClass: Class<out ListenableWorker>, repeatInterval: Long, repeatIntervalTimeUnit: TimeUnit) :
        WorkRequest.Builder<Builder, PeriodicWorkRequest>(workerClass) {
        internal val intervalMillis = repeatIntervalTimeUnit.toMillis(repeatInterval).coerceAtLeast(MIN_PERIODIC_INTERVAL_MILLIS)
        override fun build() = PeriodicWorkRequest(this).also { it.inputData = inputData }
    }

    companion object {
        const val MIN_PERIODIC_INTERVAL_MILLIS = 15 * 60 * 1000L
    }
}

inline fun <reified W : ListenableWorker> OneTimeWorkRequestBuilder(): OneTimeWorkRequest.Builder =
    OneTimeWorkRequest.Builder(W::class.java)

inline fun <reified W : ListenableWorker> PeriodicWorkRequestBuilder(
    repeatInterval: Long,
    repeatIntervalTimeUnit: TimeUnit,
): PeriodicWorkRequest.Builder = PeriodicWorkRequest.Builder(W::class.java, repeatInterval, repeatIntervalTimeUnit)
