/*
 * Draws a menu item's label in body style, tinted Bad for dangerous items.
 */
package `fun`.harshit.core.ds

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun DsMenuItemLabel(item: DsMenuItem) {
    Text(
        item.label,
        color = if (item.danger) Bad else TextHi,
        style = Ds.type.body,
    )
}
