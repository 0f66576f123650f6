package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsIcons
import kotlinx.serialization.json.JsonElement

/** "New" button that starts a new note. */
internal class NotesNewButtonItem(
    private val creating: MutableState<Boolean>,
    private val editing: MutableState<JsonElement?>,
) {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        // An open note is closed too, so the editor is keyed "new" and starts blank.
        DsButton("New", { creating.value = true; editing.value = null }, icon = DsIcons.add)
    }
}
