/*
 * Draws the icon of one navigation item, picked by its position, with an optional unread badge.
 * The bar list maps each position to a screen number, and the shared tab state holds the shown
 * screen, so the badge vanishes once screen 0 is selected. Icons and bar are both indexed by the
 * same position, so they must line up.
 */
package `fun`.harshit.leetcodecompanion

import androidx.compose.material3.BadgedBox
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.vector.ImageVector
import `fun`.harshit.core.ds.DsBadge
import `fun`.harshit.core.ds.DsIcon
import `fun`.harshit.core.ds.violet

private class ItemIcon(
    val bar: List<Int>,
    val unread: Int,
    val tab: MutableIntState,
    val icons: List<ImageVector>,
) {
    @Composable
    operator fun invoke(child: Int) {
        BadgedBox(badge = {
            // Unread count on the item leading to screen 0, while another screen is shown
            if (bar[child] == 0 && unread > 0 && tab.intValue != 0) {
                // Caps the text at two characters: 12 unread shows "9+", while 3 shows "3".
                DsBadge(
                    text = if (unread > 9) "9+" else unread.toString(),
                    color = violet,
                )
            }
        }) {
            DsIcon(icons[child], contentDescription = null, tint = LocalContentColor.current)
        }
    }
}
