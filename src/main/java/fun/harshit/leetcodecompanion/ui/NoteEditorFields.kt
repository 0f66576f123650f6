/*
 * Lays out the note editor's inputs in an evenly spaced column: title, linked slug, markdown body,
 * a one-to-five rating chip row and a pinned switch. Each control reads one state holder passed in
 * and writes user changes straight back to it. Any other reader of the same holders therefore sees
 * the edits on recomposition. The only validation here is the blank-title error; saving happens
 * elsewhere.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsChip
import `fun`.harshit.core.ds.DsChipRow
import `fun`.harshit.core.ds.DsField
import `fun`.harshit.core.ds.DsSubhead
import `fun`.harshit.core.ds.DsSwitchRow

internal class NoteEditorFields(
    private val title: androidx.compose.runtime.MutableState<String>,
    private val slug: androidx.compose.runtime.MutableState<String>,
    private val body: androidx.compose.runtime.MutableState<String>,
    private val pinned: androidx.compose.runtime.MutableState<Boolean>,
    private val rating: androidx.compose.runtime.MutableIntState,
) : @Composable (androidx.compose.foundation.layout.ColumnScope) -> Unit {
    @Composable
    override fun invoke(p1: androidx.compose.foundation.layout.ColumnScope) {
        p1.run {
                    val space = Ds.space

                    Column(verticalArrangement = Arrangement.spacedBy(space.m)) {
                    // The error text shows whenever the title is blank, including at the start for
                    // a new empty note.
                    DsField(
                        value = title.value,
                        onValueChange = { title.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = "Title",
                        singleLine = true,
                        errorText = if (title.value.isBlank()) "A title is needed to save" else null,
                    )
                    // Each change is trimmed, so leading and trailing whitespace is dropped as it
                    // is typed, while inner spaces remain. For example, typing "two-sum " is
                    // stored as "two-sum".
                    DsField(
                        value = slug.value,
                        onValueChange = { slug.value = it.trim() },
                        modifier = Modifier.fillMaxWidth(),
                        label = "Linked problem slug (optional)",
                        singleLine = true,
                    )
                    DsField(
                        value = body.value,
                        onValueChange = { body.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = "Note (markdown)",
                        singleLine = false,
                        minLines = 8,
                    )
                    // Rating: 1 to 5 stars.
                    DsSubhead("Rating")
                    // The chips act as a single choice. Clicking a chip sets the rating to that
                    // chip's value. If the rating holds a value outside 1..5, such as 0, no chip
                    // is shown as selected.
                    DsChipRow {
                        for (value in 1..5) {
                            // The description is "1 star" for 1 and "N stars" for 2 to 5.
                            DsChip(
                                label = "$value",
                                selected = rating.value == value,
                                onClick = { rating.value = value },
                                description = "$value star${if (value == 1) "" else "s"}",
                            )
                        }
                    }
                    DsSwitchRow(
                        label = "Pinned",
                        checked = pinned.value,
                        onCheckedChange = { pinned.value = it },
                        supporting = "Pinned notes stay at the top",
                    )
                    // Adds space.l below the switch on top of the column's own space.m gap.
                    Spacer(Modifier.height(space.l))
                    }
        }
    }
}
