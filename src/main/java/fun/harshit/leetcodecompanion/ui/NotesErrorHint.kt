/*
 * Renders a load error as a warning-styled hint inside a lazy list item, showing the message text
 * unchanged.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.DsHint
import `fun`.harshit.core.ds.warn

/** Shows a load error as a warning hint. */
internal class NotesErrorHint(
    private val err: String,
) {

    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        DsHint(err, Modifier, warn)
    }
}
