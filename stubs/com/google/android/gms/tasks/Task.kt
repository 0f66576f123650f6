// Stand-in for com.google.android.gms.tasks (not served here): a Task that is already complete (the stand-in
// FirebaseMessaging answers at once), with the listeners the app adds; each runs at once on the caller's thread.
package com.google.android.gms.tasks

fun interface OnCompleteListener<T> { fun onComplete(task: Task<T>) }
fun interface OnSuccessListener<T> { fun onSuccess(result: T) }
fun interface OnFailureListener { fun onFailure(e: Exception) }

class Task<T> private constructor(private val value: T?, val exception: Exception?) {
    val isComplete: Boolean get() = true
    val isSuccessful: Boolean get() = exception == null
    val isCanceled: Boolean get() = false

    /** The result; throws RuntimeExecutionException (holding the failure) if the task failed. */
    @Suppress("UNCHECKED_CAST")
    val result: T
        get() = if (exception == null) value as T else throw RuntimeExecutionException(exception)

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> = apply { listener.onComplete(this) }
    fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T> = apply {
        @Suppress("UNCHECKED_CAST")
        if (exception == null) listener.onSuccess(value as T)
    }
    fun addOnFailureListener(listener: OnFailureListener): Task<T> = apply { exception?.let(listener::onFailure) }

    companion object {
        internal fun <T> of(block: () -> T): Task<T> = try {
            Task(block(), null)
        } catch (e: Exception) {
            Task(null, e)
        }
    }
}

class RuntimeExecutionException(cause: Throwable) : RuntimeException(cause)
