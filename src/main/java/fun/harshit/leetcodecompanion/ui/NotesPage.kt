package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsIconButton
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonElement

/** The Library's Notes tab: the notes list with its editor. */
@Composable
fun NotesPage(api: Api, onOpen: (String) -> Unit) {
    NotesScreen(api)
}

/** The sort chips of the notes list (newest, top rated, oldest). */
@Composable
internal fun RowScope.NotesSortChips(sort: MutableState<String>) {
    NotesSortChipsItem(sort)(this)
}

/** The notes top bar's action: a button that opens the editor on a new note. */
@Composable
internal fun NotesTopBarActions(creating: MutableState<Boolean>, editing: MutableState<JsonElement?>) {
    DsIconButton({ creating.value = true; editing.value = null }, "New note", icon = DsIcons.add)
}
