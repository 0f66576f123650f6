/*
 * Pairs a lifecycle with its observer so a DisposableEffect can hand back one object whose dispose
 * detaches that observer.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

// Removes the lifecycle observer when the composable leaves.
private class LifecycleDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleObserver
) : DisposableEffectResult {

    override fun dispose() = lifecycle.removeObserver(observer)
}
