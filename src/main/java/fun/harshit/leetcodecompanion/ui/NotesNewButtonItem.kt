package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsIcons

/** "New" button that starts a new note. */
internal class NotesNewButtonItem(
    private val creating: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        // This only sets creating. If a note is already open, the editor stays keyed to that
        // note's id and keeps showing it.
        DsButton("New", { creating.value = true }, icon = DsIcons.add)
    }
}
