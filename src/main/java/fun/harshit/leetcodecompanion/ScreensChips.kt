/*
 * Shows four chips, each marked selected when the shared tab state equals its screen number. A tap
 * passes that number, with the bar and last-bar state, to go. The chips appear in the order 4, 7,
 * 5, 9, not in numeric order.
 */
package `fun`.harshit.leetcodecompanion

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import `fun`.harshit.core.ds.DsChip

private class ScreensChips(
    val tab: MutableIntState,
    val bar: List<Int>,
    val lastBar: MutableIntState,
) {
    @Composable
    operator fun invoke(item: RowScope) {
        DsChip("Alerts", tab.intValue == 4, { go(bar, tab, lastBar, 4) })
        DsChip("Intel", tab.intValue == 7, { go(bar, tab, lastBar, 7) })
        DsChip("Stats", tab.intValue == 5, { go(bar, tab, lastBar, 5) })
        DsChip("Watch", tab.intValue == 9, { go(bar, tab, lastBar, 9) })
    }
}
