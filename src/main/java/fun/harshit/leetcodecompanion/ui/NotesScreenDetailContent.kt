/*
 * Chooses what the notes detail pane shows from two shared states: a centred prompt when nothing
 * is open, otherwise a note editor. The editor gets the open note, or an empty JSON object for a
 * new one, plus callbacks for closing, saving and deleting. Saving runs saveNote in the given
 * coroutine scope with the snack, both states and the reload counter. Deleting closes the editor
 * and then calls deleteWithUndo.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.DsEmpty
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** Detail pane: a prompt when nothing is open, otherwise the editor for the open or new note. */
internal class NotesScreenDetailContent(
    private val creating: MutableState<Boolean>,
    private val editing: MutableState<JsonElement?>,
    private val scope: CoroutineScope,
    private val api: Api,
    private val snack: DsSnack,
    private val failDelete: () -> Unit,
    private val reload: MutableIntState,
) {

    @Composable
    operator fun invoke() {
        // For example, creating false with editing null gives the prompt, and setting either state
        // opens the editor.
        if (!creating.value && editing.value == null) {
            Box(
                modifier = Modifier.fillMaxSize(),
            ) {
                DsEmpty(
                    "\ud83d\udcdd",
                    "Select a note",
                    Modifier.align(Alignment.Center),
                    "Pick a note to read or edit it, or start a new one.",
                    "New note",
                    { creating.value = true },
                )
            }
        } else {
            // Keyed by note id so switching notes resets the editor's state.
            key(editing.value?.str("id") ?: "new") {
                NoteEditor(
                    editing.value ?: JsonObject(emptyMap()),
                    {
                        // Clearing both states returns the pane to the prompt.
                        creating.value = false
                        editing.value = null
                    },
                    { id: String?, body: JsonObject ->
                        scope.launch { saveNote(api, id, body, snack, creating, editing, reload) }
                    },
                    { id: String ->
                        creating.value = false
                        // Both states are cleared before the delete call, so the editor for the
                        // removed note closes at once.
                        editing.value = null
                        deleteWithUndo(api, failDelete, snack, id)
                    },
                )
            }
        }
    }
}
