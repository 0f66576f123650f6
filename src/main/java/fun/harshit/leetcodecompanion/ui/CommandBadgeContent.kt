/*
 * Draws a badge for a watch command, and both its label and its color come from the command's
 * state.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsBadge

internal class CommandBadgeContent(
    private val command: WatchCommand,
) {
    @Composable
    operator fun invoke() {
        DsBadge(
            label = WatchCmdText.stateLabel(command.state),
            color = stateColor(command.state),
        )
    }
}
