/*
 * Shows zero, one or both badges for a result row, each driven by its own flag, best or current.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsBadge
import `fun`.harshit.core.ds.up
import `fun`.harshit.core.ds.violet

@Composable
internal fun RowScope.MicLabResultBadges(row: LabRow) {
        if (row.best) DsBadge(text = "Best signal-to-noise", color = up)
        if (row.current) DsBadge(text = "Currently used", color = violet)
}
