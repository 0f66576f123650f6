package `fun`.harshit.leetcodecompanion.ui.cheat

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult

/** Clears the keep-screen-on flag when the reader leaves composition. */
class KeepScreenAwakeDisposable(private val activity: Activity?) : DisposableEffectResult {
    override fun dispose() {
        // With no activity or no window, nothing is cleared.
        activity?.runOnUiThread { activity.window?.clearFlags(128) }
    }
}
