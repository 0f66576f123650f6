package `fun`.harshit.core.ds

import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The popup's rows. Each [DsMenuItem] row dismisses the menu, then runs the item's
 * action. The icon (or else the glyph) sits leading; with [calmLook] it sits trailing.
 */
@Composable
internal fun DsMenuPopupContent(
    items: List<DsMenuItem>,
    calmLook: Boolean,
    onDismiss: () -> Unit,
) {
    items.forEach { item ->
        val iconSlot: (@Composable () -> Unit)? = if (item.icon != null) {
            { DsMenuIconSlot(item.icon, item.danger) }
        } else if (item.glyph != null) {
            { DsMenuGlyphSlot(item.glyph) }
        } else {
            null
        }
        // The menu is dismissed before the item's action runs. calmLook only moves the slot from
        // leading to trailing.
        DropdownMenuItem(
            text = { DsMenuItemLabel(item) },
            onClick = {
                onDismiss()
                item.onClick()
            },
            modifier = Modifier.heightIn(min = Ds.size.minTouch),
            leadingIcon = if (calmLook) null else iconSlot,
            trailingIcon = if (calmLook) iconSlot else null,
        )
    }
}
