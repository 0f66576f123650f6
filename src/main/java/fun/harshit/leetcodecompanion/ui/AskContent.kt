/*
 * Builds the Ask screen column: an explanation, a question field, a switch for also sending the
 * answer to the watch, the Ask button, then an error line and an answer card when they exist. The
 * class holds no state of its own. It reads the values it is given and forwards edits through onQ,
 * onPush and onAsk, so the caller owns the question, the switch, the busy flag, the error and the
 * answer.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.material3.Text
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsField
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsSwitchRow
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.warn

internal class AskContent(
    private val q: String,
    private val onQ: (String) -> Unit,
    private val push: Boolean,
    private val onPush: (Boolean) -> Unit,
    private val busy: Boolean,
    private val onAsk: () -> Unit,
    private val error: String?,
    private val answer: AmbientAnswer?,
    private val hide: Boolean,
    private val reveal: RevealState,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) {
        val q = this.q
        val onQ = this.onQ
        val push = this.push
        val onPush = this.onPush
        val busy = this.busy
        val onAsk = this.onAsk
        val error = this.error
        val answer = this.answer
        val hide = this.hide
        val reveal = this.reveal
        Text(
            text = "Ask the assistant a question as if someone had asked you. Nothing is heard; it is typed.",
            style = Ds.type.secondary,
            color = textLo,
        )
        // The field shows between 2 and 5 lines of question text.
        DsField(
            value = q,
            onValueChange = onQ,
            label = "Question",
            placeholder = "What is the time complexity of quicksort?",
            minLines = 2,
            maxLines = 5,
            modifier = Modifier.fillMaxWidth(),
        )
        DsSwitchRow(
            title = "Also send to watch",
            supporting = "Off by default. On sends the answer to your watch.",
            checked = push,
            onCheckedChange = onPush,
        )
        // Disabled when the question is empty or only whitespace, and while busy. During that time
        // the label reads "Asking", so this button cannot start a second request until the first
        // clears busy.
        DsButton(
            onClick = onAsk,
            enabled = q.isNotBlank() && !busy,
            label = if (busy) "Asking" else "Ask",
            icon = DsIcons.send,
            modifier = Modifier.fillMaxWidth(),
        )
        // A polite live region lets accessibility services announce the error when it appears or
        // changes, without interrupting speech already in progress.
        error?.let {
            Text(
                text = it,
                style = Ds.type.secondary,
                color = warn,
                modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite },
            )
        }
        // The card is drawn only once an answer exists, and it receives the same hide and reveal
        // settings as the rest of the screen.
        answer?.let { ans ->
            DsCard(
                content = { AskAnswerCard(ans, hide, reveal)(this) },
            )
        }
    }
}
