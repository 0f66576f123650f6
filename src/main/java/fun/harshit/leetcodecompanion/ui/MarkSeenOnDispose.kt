/*
 * Cleanup returned from a disposable effect: when the effect leaves composition, it detaches the
 * lifecycle observer and then marks the store's alerts as seen.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import `fun`.harshit.leetcodecompanion.data.InboxStore

class MarkSeenOnDispose(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver,
    private val store: InboxStore
) : DisposableEffectResult {
    override fun dispose() {
        // Detaching stops the observer from receiving events after the screen is gone.
        lifecycle.removeObserver(observer)
        // Leaving the inbox marks the current alerts as seen.
        store.markSeen()
    }
}
