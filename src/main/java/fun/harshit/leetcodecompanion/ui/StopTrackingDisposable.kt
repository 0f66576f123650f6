package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.DisposableEffectResult

/** Stops the controller's tracking when the effect leaves composition. */
internal class StopTrackingDisposable(private val controller: WatchController) : DisposableEffectResult {
    /**
     * Runs when the effect leaves composition or its keys change, so tracking never outlives the
     * screen.
     */
    override fun dispose() {
        controller.stopTracking()
    }
}
