/*
 * Adds one DsEmptyState list item saying the server lacks practice queues, asking for a server
 * update and a pull-to-refresh.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyListScope
import `fun`.harshit.core.ds.DsEmptyState

private fun LazyListScope.practiceQueuesUnavailable() {
    item {
        DsEmptyState(
            title = "Practice queues aren't on your server yet",
            body = "Update the server, then pull down to refresh. Your other practice tools still work.",
        )
    }
}
