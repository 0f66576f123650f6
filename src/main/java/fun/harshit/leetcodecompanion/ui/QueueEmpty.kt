/*
 * Adds one DsEmptyState list item, without an icon, for a queue that holds no problems.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyListScope
import `fun`.harshit.core.ds.DsEmptyState

private fun LazyListScope.queueEmpty() {
    item {
        DsEmptyState(
            title = "This queue is empty",
            body = "Problems you add will show up here.",
        )
    }
}
