/*
 * Renders the note editor's action row: a delete icon shown only for a note that has an id, and a
 * Save button. On click, Save builds a JSON object from the current values of the state holders
 * passed in and hands it to onSave together with the id. Values are read at click time, so the
 * payload reflects the latest edits.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsIconButton
import `fun`.harshit.core.ds.down
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class NoteEditorActions(
    private val id: String?,
    private val onDelete: (String) -> Unit,
    private val onSave: (String?, JsonObject) -> Unit,
    private val title: androidx.compose.runtime.MutableState<String>,
    private val body: androidx.compose.runtime.MutableState<String>,
    private val rating: androidx.compose.runtime.MutableIntState,
    private val pinned: androidx.compose.runtime.MutableState<Boolean>,
    private val slug: androidx.compose.runtime.MutableState<String>,
) : @Composable (androidx.compose.foundation.layout.RowScope) -> Unit {
    @Composable
    override fun invoke(p1: androidx.compose.foundation.layout.RowScope) {
        p1.run {
                    // Only a saved note can be deleted.
                    if (id != null) {
                        DsIconButton(
                            icon = DsIcons.Delete,
                            contentDescription = "Delete note",
                            tint = down,
                            onClick = { onDelete(id) },
                        )
                    }
                    // Enabled only while the title contains non-whitespace text. The id is passed
                    // as is, so it is null for a note that has not been saved.
                    DsButton(
                        text = "Save",
                        enabled = title.value.isNotBlank(),
                        onClick = {
                            onSave(
                                id,
                                buildJsonObject {
                                    put("title", title.value)
                                    put("body", body.value)
                                    // Rating is written as a JSON number and pinned as a JSON
                                    // boolean.
                                    put("rating", rating.value)
                                    put("pinned", pinned.value)
                                    // The linkedSlug key is always present. A slug of "" or "  "
                                    // is sent as an explicit JSON null rather than left out.
                                    if (slug.value.isNotBlank()) {
                                        put("linkedSlug", slug.value)
                                    } else {
                                        put("linkedSlug", JsonNull)
                                    }
                                },
                            )
                        },
                    )
        }
    }
}
