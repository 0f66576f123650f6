// Stand-in for androidx.work's workers (not served here): Data, WorkerParameters, ListenableWorker with its Result,
// Worker (doWork on a background thread) and CoroutineWorker (suspend doWork). WorkManager makes a worker with its
// (Context, WorkerParameters) constructor for each run and calls doWork.
package androidx.work

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import java.util.UUID
import kotlin.coroutines.CoroutineContext

/** A worker's input: a small map of values. */
class Data(values: Map<String, Any?>) {
    private val values: Map<String, Any?> = HashMap(values)

    val keyValueMap: Map<String, Any?> get() = values

    fun getString(key: String): String? = values[key] as? String

    override fun equals(other: Any?) = other is Data && other.values == values
    override fun hashCode() = values.hashCode()
    override fun toString() = "Data $values"

    companion object {
        @JvmField
        val EMPTY = Data(emptyMap())
    }
}

/** A [Data] of the given pairs. */
fun workDataOf(vararg pairs: Pair<String, Any?>): Data = Data(mapOf(*pairs))

class WorkerParameters(
    val id: UUID,
    val inputData: Data,
    val tags: Set<String>,
    val runAttemptCount: Int,
)

abstract class ListenableWorker(appContext: Context, workerParams: WorkerParameters) {
    val applicationContext: Context = appContext.applicationContext ?: appContext
    private val params = workerParams

    val id: UUID get() = params.id
    val inputData: Data get() = params.inputData
    val tags: Set<String> get() = params.tags
    val runAttemptCount: Int get() = params.runAttemptCount

    @Volatile var isStopped: Boolean = false
        private set

    /** Called when the work is cancelled or replaced while it runs. */
    open fun onStopped() {}

    internal fun stop() {
        if (!isStopped) {
            isStopped = true
            onStopped()
        }
    }

    /** One run of the work, as WorkManager calls it. */
    internal abstract suspend fun runWork(): Result

    abstract class Result internal constructor() {
        class Success(val outputData: Data = Data.EMPTY) : Result() {
            override fun toString() = "Success {$outputData}"
        }
        class Failure(val outputData: Data = Data.EMPTY) : Result() {
            override fun toString() = "Failure {$outputData}"
        }
        class Retry : Result() {
            override fun toString() = "Retry"
        }

        companion object {
            @JvmStatic fun success(): Result = Success()
            @JvmStatic fun success(outputData: Data): Result = Success(outputData)
            @JvmStatic fun failure(): Result = Failure()
            @JvmStatic fun failure(outputData: Data): Result = Failure(outputData)
            @JvmStatic fun retry(): Result = Retry()
        }
    }
}

/** doWork runs on a background thread (Dispatchers.IO), interrupted if the work is cancelled. */
abstract class Worker(context: Context, workerParams: WorkerParameters) : ListenableWorker(context, workerParams) {
    abstract fun doWork(): Result

    internal override suspend fun runWork(): Result = runInterruptible(Dispatchers.IO) { doWork() }
}

/** doWork runs in [coroutineContext] (Dispatchers.Default), cancelled if the work is cancelled. */
abstract class CoroutineWorker(appContext: Context, params: WorkerParameters) : ListenableWorker(appContext, params) {
    open val coroutineContext: CoroutineContext = Dispatchers.Default

    abstract suspend fun doWork(): Result

    internal override suspend fun runWork(): Result = withContext(coroutineContext) { doWork() }
}
