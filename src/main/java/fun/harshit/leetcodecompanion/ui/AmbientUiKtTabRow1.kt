/*
 * Draws one selectable chip per AmbientTab in declaration order, highlights the current tab and
 * sends taps to onTab. On wide layouts the Decisions chip reads "Detail".
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsChip

internal class AmbientUiKtTabRow1(
    private val wide: Boolean,
    private val tab: AmbientTab,
    private val onTab: (AmbientTab) -> Unit,
) {

    @Composable
    operator fun invoke(row: RowScope) {
        AmbientTab.entries.forEach { t ->
            DsChip(
                text = if (wide && t == AmbientTab.Decisions) "Detail" else t.title,
                selected = tab == t,
                onClick = remember(onTab, t) { { onTab(t) } },
            )
        }
    }
}
