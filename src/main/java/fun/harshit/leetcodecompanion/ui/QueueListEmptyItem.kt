/*
 * Shows the empty-state message for the queue list. The wording comes from archivedMode, so it
 * matches whichever list the chip toggle is currently showing.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsEmptyState

@Composable
internal fun LazyItemScope.QueueListEmptyItem(archivedMode: Boolean) {
    if (archivedMode) {
        DsEmptyState(
            title = "No archived queues",
            body = "Queues you finish or retire are kept here.",
        )
    } else {
        DsEmptyState(
            title = "No practice queues yet",
            body = "Start one from Queue, or save problems to Watch later.",
        )
    }
}
