/*
 * Draws a violet icon picked from the command's kind; the null content description marks it as
 * decorative for accessibility.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsIcon
import `fun`.harshit.core.ds.violet

internal class CommandIconContent(
    private val command: WatchCommand,
) {
    @Composable
    operator fun invoke() {
        DsIcon(
            icon = cmdIcon(command.kind),
            contentDescription = null,
            tint = violet,
        )
    }
}
