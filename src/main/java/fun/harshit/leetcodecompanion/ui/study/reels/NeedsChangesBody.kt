package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsChip
import `fun`.harshit.core.ds.DsChipFlow
import `fun`.harshit.core.ds.DsField
import `fun`.harshit.core.ds.DsSheetHeader
import `fun`.harshit.leetcodecompanion.study.reels.ReviewReasons

/**
 * The needs-changes form of the review console: reason chips and a note. Send back hands the
 * composed reason to [onSubmit]; it stays disabled while neither a chip nor a note is given.
 */
@Composable
internal fun NeedsChangesBody(onCancel: () -> Unit, onSubmit: (String) -> Unit) {
    var picked by remember { mutableStateOf("") }
    var note by remember { mutableStateOf("") }
    DsSheetHeader(title = "What needs to change?", leading = onCancel)
    Column(Modifier.padding(horizontal = Ds.space.l), verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
        DsChipFlow {
            ReviewReasons.CHIPS.forEach { reason ->
                val selected = reason in ReviewReasons.picked(picked)
                DsChip(text = reason, selected = selected, onClick = { picked = ReviewReasons.toggle(picked, reason) },
                    contentDescription = reason + if (selected) ", selected" else "")
            }
        }
        DsField(value = note, onValueChange = { note = it }, modifier = Modifier.fillMaxWidth(), placeholder = "Notes for the author", singleLine = false)
        val reason = ReviewReasons.compose(ReviewReasons.picked(picked), note)
        DsButton("Send back", onClick = { reason?.let(onSubmit) }, modifier = Modifier.fillMaxWidth(), enabled = reason != null)
    }
}
