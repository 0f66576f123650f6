package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Returned from a DisposableEffect. When the effect leaves the composition, obs is detached from
 * the owner's lifecycle and stops getting events.
 */
class RecorderCardOnDispose(private val owner: LifecycleOwner, private val obs: LifecycleEventObserver) : DisposableEffectResult {
  override fun dispose() { owner.lifecycle.removeObserver(obs) }
}
