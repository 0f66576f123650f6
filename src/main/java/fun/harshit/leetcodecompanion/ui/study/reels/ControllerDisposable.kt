/*
 * Lets a DisposableEffect return this, so leaving composition disposes the reels controller.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.runtime.DisposableEffectResult

private class ControllerDisposable(
    private val controller: ReelsController
) : DisposableEffectResult {

    override fun dispose() = controller.dispose()
}
