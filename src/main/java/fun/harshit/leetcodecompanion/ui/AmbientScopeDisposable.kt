/*
 * Cancels the wrapped coroutine scope when the disposable effect ends, which stops any work still
 * running in that scope.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.DisposableEffectResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class AmbientScopeDisposable(
    private val scope: CoroutineScope,
) : DisposableEffectResult {
    override fun dispose() {
        scope.cancel()
    }
}
