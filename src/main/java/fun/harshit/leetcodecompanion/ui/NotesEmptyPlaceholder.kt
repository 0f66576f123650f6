package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.DsEmpty

/** Placeholder shown when there are no notes, with an action to write the first one. */
internal class NotesEmptyPlaceholder(
    private val creating: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // The action only sets creating. The detail pane opens a blank "new" editor only while no
        // note is open.
        DsEmpty(
            "\ud83d\udcdd",
            "No notes yet",
            Modifier,
            "Write down what you learned from a problem. Notes sync with your tracker.",
            "Write your first note",
            { creating.value = true },
        )
    }
}
