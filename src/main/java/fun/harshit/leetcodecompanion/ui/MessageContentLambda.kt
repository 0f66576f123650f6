/*
 * Lays out the message section without holding any state: every value comes in through the
 * constructor, and every edit goes back through onText, onVibrate or onSend. invoke emits its
 * children straight into the layout that calls it, with no container of its own. Send enablement
 * checks the text again with WatchValidation.messageError, separately from the err value passed
 * in.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsField
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsSwitchRow
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up
import `fun`.harshit.core.ds.warn

/**
 * Body of the message section: target picker, text field with a length
 * counter, vibrate toggle, the send button, a send-status hint and the
 * per-send result note.
 */
internal class MessageContentLambda(
    private val picker: @Composable () -> Unit,
    private val text: String,
    private val onText: (String) -> Unit,
    private val err: String?,
    private val vibrate: Boolean,
    private val onVibrate: (Boolean) -> Unit,
    private val onSend: () -> Unit,
    private val hasWatch: Boolean,
    private val busy: Boolean,
    private val status: @Composable () -> Unit,
    private val result: String?,
    private val ok: Boolean,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val type = Ds.type
        Text(
            "Send a short note to your watch. It appears on the watch screen. Once you " +
                "tap Got it there, it shows here as seen.",
            style = type.body,
            color = textLo,
        )
        picker()
        // The supporting line shows err when there is one, otherwise a counter such as "37 of 120"
        // for 37 characters of String.length.
        DsField(
            value = text,
            onValueChange = onText,
            label = "Message",
            modifier = Modifier.fillMaxWidth(),
            minLines = 3,
            maxLines = 5,
            isError = err != null,
            supportingText = err ?: "${text.length} of 120",
        )
        DsSwitchRow("Buzz when it arrives", checked = vibrate, onCheckedChange = onVibrate)
        DsButton(
            "Send to watch",
            onSend,
            icon = DsIcons.send,
            enabled = hasWatch && !busy && WatchValidation.messageError(text) == null,
            modifier = Modifier.fillMaxWidth(),
        )
        // Without a watch, the hint takes the place of the send-status slot.
        if (!hasWatch) {
            Text("Add a watch first.", style = type.caption, color = textLo)
        } else {
            status()
        }
        if (result != null) {
            // Polite live-region text is read out by accessibility services when it changes; it
            // uses the up colour when ok is true and the warn colour otherwise.
            Text(
                result,
                Modifier.semantics { liveRegion = LiveRegionMode.Polite },
                style = type.secondary,
                color = if (ok) up else warn,
            )
        }
    }
}
