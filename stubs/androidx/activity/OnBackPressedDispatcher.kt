// Stand-in for androidx.activity (not served here): OnBackPressedDispatcher, OnBackPressedCallback,
// OnBackPressedDispatcherOwner and BackEventCompat. A host presses back with activity.onBackPressed() or
// activity.onBackPressedDispatcher.onBackPressed(); a predictive gesture with dispatchOnBackStarted(event),
// dispatchOnBackProgressed(event), then onBackPressed() (commit) or dispatchOnBackCancelled().
package androidx.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList

interface OnBackPressedDispatcherOwner : LifecycleOwner {
    val onBackPressedDispatcher: OnBackPressedDispatcher
}

/** One step of a predictive back gesture; progress runs from 0 to 1. */
class BackEventCompat(
    val touchX: Float,
    val touchY: Float,
    val progress: Float,
    val swipeEdge: Int,
    val frameTimeMillis: Long = 0L,
) {
    override fun toString() = "BackEventCompat{touchX=$touchX, touchY=$touchY, progress=$progress, swipeEdge=$swipeEdge}"

    companion object {
        const val EDGE_LEFT = 0
        const val EDGE_RIGHT = 1
        const val EDGE_NONE = 2
    }
}

abstract class OnBackPressedCallback(enabled: Boolean) {
    @Volatile var isEnabled: Boolean = enabled
    private val cancellables = CopyOnWriteArrayList<() -> Unit>()

    abstract fun handleOnBackPressed()
    open fun handleOnBackStarted(backEvent: BackEventCompat) {}
    open fun handleOnBackProgressed(backEvent: BackEventCompat) {}
    open fun handleOnBackCancelled() {}

    /** Removes this callback from every dispatcher it was added to. */
    fun remove() = cancellables.forEach { it() }

    internal fun addCancellable(c: () -> Unit) { cancellables.add(c) }
    internal fun removeCancellable(c: () -> Unit) { cancellables.remove(c) }
}

/** The last added enabled callback handles back; with none, [fallbackOnBackPressed] runs (the activity finishes). */
class OnBackPressedDispatcher(private val fallbackOnBackPressed: Runnable? = null) {
    private val callbacks = CopyOnWriteArrayList<OnBackPressedCallback>()
    private var inProgress: OnBackPressedCallback? = null

    fun addCallback(onBackPressedCallback: OnBackPressedCallback) {
        callbacks.add(onBackPressedCallback)
        lateinit var c: () -> Unit
        c = {
            callbacks.remove(onBackPressedCallback)
            if (inProgress === onBackPressedCallback) inProgress = null
            onBackPressedCallback.removeCancellable(c)
        }
        onBackPressedCallback.addCancellable(c)
    }

    /** The callback takes part only while [owner] is at least STARTED, and is removed when it is destroyed. */
    fun addCallback(owner: LifecycleOwner, onBackPressedCallback: OnBackPressedCallback) {
        val lifecycle = owner.lifecycle
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
        var active: (() -> Unit)? = null
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> if (active == null) {
                    addCallback(onBackPressedCallback)
                    active = { callbacks.remove(onBackPressedCallback) }
                }
                Lifecycle.Event.ON_STOP -> { active?.invoke(); active = null }
                Lifecycle.Event.ON_DESTROY -> onBackPressedCallback.remove()
                else -> Unit
            }
        }
        lifecycle.addObserver(observer)
        lateinit var c: () -> Unit
        c = {
            lifecycle.removeObserver(observer)
            active?.invoke(); active = null
            onBackPressedCallback.removeCancellable(c)
        }
        onBackPressedCallback.addCancellable(c)
    }

    fun hasEnabledCallbacks(): Boolean = callbacks.any { it.isEnabled }

    private fun top(): OnBackPressedCallback? = callbacks.lastOrNull { it.isEnabled }

    fun dispatchOnBackStarted(backEvent: BackEventCompat) {
        inProgress?.let { inProgress = null; it.handleOnBackCancelled() }
        val cb = top()
        inProgress = cb
        cb?.handleOnBackStarted(backEvent)
    }

    fun dispatchOnBackProgressed(backEvent: BackEventCompat) {
        (inProgress ?: top())?.handleOnBackProgressed(backEvent)
    }

    fun dispatchOnBackCancelled() {
        val cb = inProgress ?: top()
        inProgress = null
        cb?.handleOnBackCancelled()
    }

    fun onBackPressed() {
        val cb = inProgress ?: top()
        inProgress = null
        if (cb != null) cb.handleOnBackPressed() else fallbackOnBackPressed?.run()
    }
}
