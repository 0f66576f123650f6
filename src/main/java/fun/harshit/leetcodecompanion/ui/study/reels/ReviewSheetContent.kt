package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.ColumnScope

// The needs-changes body: the shared NeedsChangesBody fed by the screen's
// actions (close the sheet, then hand the notes to the actions).
private class ReviewSheetContent(
    private val sheet: MutableState<Boolean>,
    private val actions: ReelActions
) {

    @Composable
    fun ColumnScope.Content() {
        val close = remember(sheet) { { sheet.value = false; Unit } }
        val submit = remember(sheet, actions) {
            { notes: String ->
                sheet.value = false
                // The sheet is closed before the notes are handed on, so it is already closed even
                // if needsChanges throws.
                actions.needsChanges(notes)
            }
        }
        NeedsChangesBody(onCancel = close, onSubmit = submit)
    }
}
