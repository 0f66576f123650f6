/*
 * Lays out one rail item per entry in tabs, with equally weighted spacers above and below so the
 * group sits in the vertical middle. An item is selected when the shared tab state equals its
 * entry in bar. Clicking it calls go with that bar value, along with tab and lastBar.
 */
package `fun`.harshit.leetcodecompanion

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.NavigationRailItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class TabItemsContent internal constructor(
    private val tabs: List<String>,
    private val bar: List<Int>,
    private val itemSemantics: (Int) -> androidx.compose.ui.Modifier,
    private val tab: androidx.compose.runtime.MutableState<Int>,
    private val lastBar: androidx.compose.runtime.MutableState<Int>,
    private val itemIcon: @androidx.compose.runtime.Composable (Int) -> kotlin.Unit,
    private val itemLabel: @androidx.compose.runtime.Composable (Int) -> kotlin.Unit,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The spacer weight needs the caller's ColumnScope, so it is applied through with(scope).
        Spacer(with(scope) { Modifier.weight(1f, true) })

        tabs.forEachIndexed { index, _ ->
            val selected = tab.value == bar[index]
            val semantics = itemSemantics(index)
            // Keyed on both states, the bar list and the index, so the click lambda is rebuilt
            // only when one of them changes.
            val onClick = remember(tab, bar, lastBar, index) {
                {
                    go(bar, tab, lastBar, bar[index])
                }
            }
            NavigationRailItem(
                selected = selected,
                onClick = onClick,
                icon = { itemIcon(index) },
                modifier = semantics,
                label = { itemLabel(index) },
            )
        }

        // Its weight matches the top spacer, so leftover height splits evenly, for example 200 px
        // spare gives 100 above and 100 below.
        Spacer(with(scope) { Modifier.weight(1f, true) })
    }
}
