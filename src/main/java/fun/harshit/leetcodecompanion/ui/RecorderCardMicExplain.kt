/*
 * Supplies the microphone explanation content and remembers its two callbacks: allow closes the
 * explanation, marks the permission as asked and launches the RECORD_AUDIO request, while dismiss
 * only closes the explanation.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer

internal class RecorderCardMicExplain(private val asked: MutableState<Boolean>, private val launcher: ManagedActivityResultLauncher<String, Boolean>, private val explain: MutableState<Boolean>) :
	@Composable (ColumnScope) -> Unit {

	@Composable
	override fun invoke(scope: ColumnScope) {
		val impl = currentComposer
		impl.startReplaceGroup(-850690368)
		// The allow handler captures asked and launcher, so it is rebuilt whenever either changes
		// rather than keeping a stale launcher.
		val invalid = impl.changed(asked) or impl.changedInstance(launcher)
		val empty = Composer.Empty
		var onAllow = impl.rememberedValue()
		if (invalid || onAllow === empty) {
			// Asked is set before launching, so it already reads true by the time the permission
			// result comes back.
			val allow: () -> Unit = {
				setExplain(explain, false)
				setAsked(asked, true)
				launcher.launch("android.permission.RECORD_AUDIO")
			}
			onAllow = allow
			impl.updateRememberedValue(onAllow)
		}
		impl.endReplaceGroup()
		impl.startReplaceGroup(-850687329)
		var onDismiss = impl.rememberedValue()
		// Dismiss has no invalidation keys, so it is created once and reused for the life of this
		// slot.
		if (onDismiss === empty) {
			val dismiss: () -> Unit = {
				setExplain(explain, false)
			}
			onDismiss = dismiss
			impl.updateRememberedValue(onDismiss)
		}
		impl.endReplaceGroup()
		@Suppress("UNCHECKED_CAST")
		MicExplainContent(onAllow as () -> Unit, onDismiss as () -> Unit)
	}
}

// The delegated `explain` and `asked` states of RecorderCard, written.
private fun setExplain(explain: MutableState<Boolean>, value: Boolean) { explain.value = value }
private fun setAsked(asked: MutableState<Boolean>, value: Boolean) { asked.value = value }
