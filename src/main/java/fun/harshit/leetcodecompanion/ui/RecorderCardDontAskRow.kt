/*
 * Renders the "Don't ask again" toggle bound to a shared MutableState<Boolean>: the checked value
 * is read from the state on each composition, and the change handler writes the new value back,
 * which triggers recomposition of its readers.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import `fun`.harshit.core.ds.DsToggleRow

internal class RecorderCardDontAskRow(private val dontAsk: MutableState<Boolean>) : @Composable () -> Unit {

	@Composable
	override fun invoke() {
		val checked = getDontAsk(dontAsk)
		val impl = currentComposer
		impl.startReplaceGroup(-1628635045)
		// Composer.Empty means no handler is stored for this slot yet, so the lambda is built once
		// and reused on later recompositions.
		var onCheckedChange = impl.rememberedValue()
		if (onCheckedChange === Composer.Empty) {
			val change: (Boolean) -> Unit = { value ->
				setDontAsk(dontAsk, value)
			}
			onCheckedChange = change
			impl.updateRememberedValue(onCheckedChange)
		}
		impl.endReplaceGroup()
		@Suppress("UNCHECKED_CAST")
		DsToggleRow("Don't ask again", checked, onCheckedChange as (Boolean) -> Unit)
	}
}

// The delegated `dontAsk` state of RecorderCard, read and written.
private fun getDontAsk(dontAsk: MutableState<Boolean>): Boolean = dontAsk.value
private fun setDontAsk(dontAsk: MutableState<Boolean>, value: Boolean) { dontAsk.value = value }
