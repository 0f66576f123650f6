/*
 * Renders the lazy-list row that holds the archived-view toggle chip, inset horizontally by the
 * gutter. Clicking the chip only calls onToggleArchived, so flipping archivedMode is up to the
 * caller.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsChip
import `fun`.harshit.core.ds.DsChipRow

@Composable
internal fun LazyItemScope.QueueListChipRowItem(gutter: Dp, d: QueueList, archivedMode: Boolean, onToggleArchived: () -> Unit) {
    Row(
        modifier = Modifier.padding(horizontal = gutter),
        horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        DsChipRow {
            DsChip(
                label =
                    if (d.archivedCount > 0 || archivedMode) {
                        "Archived" + (if (d.archivedCount > 0) " \u00b7 ${d.archivedCount}" else "")
                    } else {
                        "Archived"
                    },
                selected = archivedMode,
                onClick = onToggleArchived,
                contentDescription = "Show archived queues",
            )
        }
    }
}
