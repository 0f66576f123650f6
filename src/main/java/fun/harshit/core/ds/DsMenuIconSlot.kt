package `fun`.harshit.core.ds

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

/** Icon slot of a menu row; dangerous items are tinted [Bad]. */
@Composable
internal fun DsMenuIconSlot(icon: ImageVector, danger: Boolean) {
    // The null description keeps the icon out of accessibility; the row label speaks for it.
    DsIcon(
        icon,
        null,
        tint = if (danger) Bad else TextLo,
        size = Ds.size.icon,
    )
}
