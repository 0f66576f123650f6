/*
 * A coroutine context element that acts as an exception handler, registered under whatever key the
 * caller supplies.
 */
package `fun`.harshit.leetcodecompanion.study.reels

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

private class ReelsStoreExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    /**
     * The body is empty, so every exception it receives is dropped.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {}
}
