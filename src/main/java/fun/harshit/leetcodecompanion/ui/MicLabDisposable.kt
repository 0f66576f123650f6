package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.DisposableEffectResult
import `fun`.harshit.leetcodecompanion.ambient.MicLab

/** Closes the [MicLab] when the effect leaves the composition. */
class MicLabDisposable(private val lab: MicLab) : DisposableEffectResult {
	override fun dispose() {
		// Every dispose call goes straight to close, and no state is kept here.
		lab.close()
	}
}
