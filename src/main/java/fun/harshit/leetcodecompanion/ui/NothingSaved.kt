/*
 * Adds one DsEmptyState list item for when nothing is saved, with a bookmark icon matching the
 * tap-the-bookmark hint in its body.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyListScope
import `fun`.harshit.core.ds.DsEmptyState
import `fun`.harshit.core.ds.DsPhosphor

private fun LazyListScope.nothingSaved() {
    item {
        DsEmptyState(
            title = "Nothing saved yet",
            body = "Tap the bookmark on any problem to keep it here for later.",
            icon = DsPhosphor.BookmarkSimple.regular,
        )
    }
}
