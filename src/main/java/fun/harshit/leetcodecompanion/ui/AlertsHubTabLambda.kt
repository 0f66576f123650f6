package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import `fun`.harshit.core.ds.DsChip

/**
 * Chip row of [AlertsHub] that shows one list at a time: page 0 is the
 * companies list, page 1 the custom rules. The scope receiver is not used.
 */
internal class AlertsHubTabLambda(
    private val page: MutableIntState,
) : @Composable (RowScope) -> Unit {
    /**
     * Selection is derived from page on every recomposition, so at most one chip reads as
     * selected; a page value other than 0 or 1 selects neither chip.
     */
    @Composable
    override fun invoke(scope: RowScope) {
        DsChip(
            label = "Companies",
            selected = page.intValue == 0,
            onClick = { page.intValue = 0 },
        )
        DsChip(
            label = "Custom rules",
            selected = page.intValue == 1,
            onClick = { page.intValue = 1 },
        )
    }
}
