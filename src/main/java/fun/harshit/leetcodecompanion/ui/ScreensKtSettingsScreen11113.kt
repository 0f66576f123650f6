/*
 * Supplies the ghost-style Paste button for the token field. Pasting replaces the field with the
 * trimmed clipboard text and clears any shown outcome.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle

@Composable internal fun PasteAction(clipboard: ClipboardManager, text: MutableState<String>, result: MutableState<RegOutcome?>) {
    DsButton("Paste", onClick = { pasteClipboardText(clipboard, text, result) }, style = DsButtonStyle.Ghost)
}

private fun pasteClipboardText(clipboard: ClipboardManager, text: MutableState<String>, result: MutableState<RegOutcome?>) {
    // When the clipboard holds no text, the field is left unchanged.
    clipboard.getText()?.text?.let { text.value = it.trim(); result.value = null }
}
