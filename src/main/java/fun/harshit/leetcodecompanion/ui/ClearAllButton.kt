/*
 * Shows a ghost-style Clear button in the row, and pressing it only sets confirmClear to true,
 * leaving the actual clearing to whatever reads that flag.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.leetcodecompanion.data.InboxItem

@Composable
internal fun RowScope.ClearAllButton(
    items: List<InboxItem>,
    confirmClear: MutableState<Boolean>
) {
    // With an empty list nothing is emitted, so there is no button.
    if (items.isNotEmpty()) {
        DsButton(label = "Clear", onClick = { confirmClear.value = true }, style = DsButtonStyle.Ghost)
    }
}
