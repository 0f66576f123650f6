/*
 * Renders the editor for one phase of a paced session: a heading, a label field checked by
 * WatchPacerLogic.labelError, a minutes:seconds length field, a buzz summary and a row of move,
 * duplicate and remove buttons. Every edit goes out through a callback. The caller owns the
 * segment, the raw length text in textState and the length error err. The typed text is kept as
 * is, but onSeconds fires only for text that parses and passes durationError, so the segment keeps
 * its last valid length while the field shows an invalid entry.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsField
import `fun`.harshit.core.ds.DsIconButton
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.down
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.violet

@Composable
internal fun ColumnScope.PhaseRowContent(
    phaseNumber: Int,
    segment: WatchSegment,
    onLabel: (String) -> Unit,
    err: String?,
    textState: MutableState<String>,
    onSeconds: (Int) -> Unit,
    index: Int,
    onUp: () -> Unit,
    count: Int,
    onDown: () -> Unit,
    onDuplicate: () -> Unit,
    canDuplicate: Boolean,
    onRemove: () -> Unit,
    canRemove: Boolean,
) {
    val icons = DsIcons
    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
        Text("Phase $phaseNumber", color = violet, style = Ds.type.label)
        // Both isError and error come from labelError, so the field is flagged exactly when there
        // is a message to show.
        DsField(
            value = segment.label,
            onValueChange = onLabel,
            label = "Label",
            singleLine = true,
            isError = WatchPacerLogic.labelError(segment.label) != null,
            error = WatchPacerLogic.labelError(segment.label),
            modifier = Modifier.fillMaxWidth(),
        )
        // The length error comes from the caller and is not recomputed from the text here; null
        // means the length is valid.
        val lengthErr = err
        // The text is stored on every keystroke so partial input such as "1:" stays visible. When
        // there is no error, the error slot shows the allowed range as a hint instead.
        DsField(
            value = textState.value,
            onValueChange = {
                textState.value = it
                val parsed = WatchPacerLogic.parseDuration(it)
                if (parsed != null && WatchPacerLogic.durationError(it) == null) onSeconds(parsed)
            },
            label = "Length (minutes:seconds)",
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            isError = lengthErr != null,
            error = lengthErr ?: "10 seconds to 90 minutes",
            modifier = Modifier.fillMaxWidth(),
        )
        // The summary is hidden while the length is invalid, because segment.seconds may still
        // hold the last valid length rather than what is typed.
        if (lengthErr == null) {
            // Summary of the buzzes for this phase's length.
            Text(WatchBuzz.summary(segment.seconds), color = textLo, style = Ds.type.caption)
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(Ds.space.xs),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With count 3, index 0 can only move down and index 2 only up; with count 1, both
            // move buttons are disabled.
            DsIconButton(
                icon = icons.chevronUp,
                description = "Move phase $phaseNumber up",
                onClick = onUp,
                enabled = index > 0,
            )
            DsIconButton(
                icon = icons.chevronDown,
                description = "Move phase $phaseNumber down",
                onClick = onDown,
                enabled = index < count - 1,
            )
            DsIconButton(
                icon = icons.add,
                description = "Duplicate phase $phaseNumber",
                onClick = onDuplicate,
                enabled = canDuplicate,
            )
            // The weighted spacer pushes the remove button to the far end of the row.
            Spacer(Modifier.weight(1f))
            DsIconButton(
                icon = icons.delete,
                description = "Remove phase $phaseNumber",
                onClick = onRemove,
                enabled = canRemove,
                tint = down,
            )
        }
    }
}
