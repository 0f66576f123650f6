/*
 * Renders one chunk of queue summaries as an inset group. Only the first chunk (index 0) gets a
 * title, worded by archivedMode; index must be within chunks.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import `fun`.harshit.core.ds.DsInsetGroup

@Composable
internal fun LazyItemScope.QueueListSection(chunks: List<List<QueueSummary>>, index: Int, now: Long, archivedMode: Boolean, onOpen: (QueueSummary) -> Unit) {
    DsInsetGroup(title = if (index == 0) (if (archivedMode) "Archived queues" else "Your queues") else null) {
        chunks[index].forEach { s ->
            key(s.id) { QueueRow(s, now, onClick = { onOpen(s) }) }
        }
    }
}
