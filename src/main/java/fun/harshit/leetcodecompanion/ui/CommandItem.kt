/*
 * Renders the lazy-list row for the command at a given index: the preview is the title, a kind
 * icon leads, a state badge trails, and the subtitle joins the device name and the command's age.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsListRow

internal class CommandItem(
    private val items: List<WatchCommand>,
    private val now: Long,
    private val deviceNames: Map<String, String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, or the lookup throws.
        val command = items[index]
        DsListRow(
            title = command.preview,
            subtitle = listOfNotNull(
                command.deviceId?.let {
                    // A null device id, or an id missing from deviceNames, drops that part, so a
                    // device named "Pixel" gives "Pixel · <age>" but an unnamed one gives only the
                    // age.
                    deviceNames[it]
                },
                WatchStatus.lastSeenText(command.createdAt, now),
            ).joinToString(" · "),
            leading = {
                CommandIconContent(command)()
            },
            trailing = {
                CommandBadgeContent(command)()
            },
        )
    }
}
