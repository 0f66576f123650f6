/*
 * Ends a Compose disposable effect by detaching its lifecycle observer from the owner, so the
 * observer stops receiving lifecycle events once the effect leaves composition.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class AmbientObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
