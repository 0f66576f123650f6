package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.core.ds.DsTextButton
import `fun`.harshit.core.ds.dsItem
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** Saves the editor's note (a new one when [id] is null); on success the editor closes and the list reloads. */
internal suspend fun saveNote(
    api: Api, id: String?, body: JsonObject, snack: DsSnack,
    creating: MutableState<Boolean>, editing: MutableState<JsonElement?>, reload: MutableIntState,
) = coroutineScope { SaveNoteAndReload(api, id, body, snack, creating, editing, reload)(this) }

/** Hides the note now and deletes it after the undo window, unless Undo is tapped. */
internal fun deleteWithUndo(api: Api, failDelete: () -> Unit, snack: DsSnack, id: String) {
    NotesScheduleDelete(api, id, failDelete)()
    snack.undo("Note deleted", NotesUndoDelete(id))
}

/**
 * The loaded notes: the load error (when notes are still shown), the New button, the empty
 * placeholder, then one card per note; tapping a card opens it in the editor.
 */
@Composable
internal fun NotesListContent(
    err: String?, rows: List<JsonElement>, creating: MutableState<Boolean>,
    editing: MutableState<JsonElement?>, api: Api, failDelete: () -> Unit, snack: DsSnack,
) {
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = listPadding(),
        verticalArrangement = Arrangement.spacedBy(Ds.space.m),
    ) {
        if (err != null) item(key = "err") { NotesErrorHint(err)(this) }
        item(key = "new") { Row { NotesNewButtonItem(creating, editing)(this) } }
        if (rows.isEmpty()) item(key = "empty") { NotesEmptyPlaceholder(creating)(this) }
        items(rows, key = { it.str("id") ?: it.toString() }) { n ->
            DsCard(dsItem(), NotesEditNoteAction(n, editing)) {
                NotesNoteRow(n.str("pinned") == "true", n)(this)
                n.str("id")?.let { id ->
                    DsTextButton("Delete", onClick = {
                        // The editor closes first when it shows the note being deleted.
                        if (editing.value?.str("id") == id) editing.value = null
                        deleteWithUndo(api, failDelete, snack, id)
                    })
                }
            }
        }
    }
}
