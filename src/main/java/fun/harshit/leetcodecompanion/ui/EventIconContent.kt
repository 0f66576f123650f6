/*
 * Draws a violet, decorative icon for a watch event, choosing a clock when the event type contains
 * "timeline" and an info icon otherwise.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsIcon
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.violet

internal class EventIconContent(
    private val event: WatchEvent,
) {
    @Composable
    operator fun invoke() {
        DsIcon(
            icon = if ("timeline" in event.type) {
                DsIcons.clock
            } else {
                DsIcons.info
            },
            contentDescription = null,
            tint = violet,
        )
    }
}
