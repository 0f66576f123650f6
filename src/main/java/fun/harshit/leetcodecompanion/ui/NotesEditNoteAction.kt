/*
 * Callback that opens a given note for editing by writing it into the shared editing state.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.MutableState
import kotlinx.serialization.json.JsonElement

internal class NotesEditNoteAction(
    private val n: JsonElement,
    private val editing: MutableState<JsonElement?>,
) : Function0<Unit> {

    override fun invoke() {
        editing.value = n
    }
}
