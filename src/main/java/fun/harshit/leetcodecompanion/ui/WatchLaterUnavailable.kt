/*
 * Adds one DsEmptyState list item, with a bookmark icon, saying the server lacks watch later and
 * asking for a server update and a refresh.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyListScope
import `fun`.harshit.core.ds.DsEmptyState
import `fun`.harshit.core.ds.DsPhosphor

private fun LazyListScope.watchLaterUnavailable() {
    item {
        DsEmptyState(
            title = "Watch later isn't on your server yet",
            body = "Update the server, then pull down to refresh.",
            icon = DsPhosphor.BookmarkSimple.regular,
        )
    }
}
