/*
 * Lays out the filter panel's secondary actions in one row: a ghost button that opens or closes
 * the optional filters, and a Reset button shown only while the filter reports itself active.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle

/** Secondary actions: expand optional filters and reset when filters are active. */
@Composable
internal fun CatalogFilterActions(
    filter: CatalogFilter,
    moreOpen: Boolean,
    onMore: () -> Unit,
    onReset: () -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        DsButton(
            text = if (moreOpen) "Fewer filters" else "Topic and company",
            onClick = onMore,
            style = DsButtonStyle.Ghost,
        )
        // The weighted spacer takes all leftover width, pushing Reset to the row's far end.
        Spacer(Modifier.weight(1f))
        if (filter.active) {
            DsButton("Reset", onReset, style = DsButtonStyle.Ghost)
        }
    }
}
