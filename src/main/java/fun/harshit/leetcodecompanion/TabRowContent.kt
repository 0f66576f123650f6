/*
 * Emits one bottom bar item per entry in tabs into the caller's RowScope. An item is selected when
 * the shared tab state equals its bar value. Clicking it calls go with bar[index], tab and
 * lastBar, and the icon and label are drawn through TabIconContent and TabLabelContent.
 */
package `fun`.harshit.leetcodecompanion

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.NavigationBarItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class TabRowContent internal constructor(
    private val tabs: List<String>,
    private val bar: List<Int>,
    private val itemSemantics: (Int) -> androidx.compose.ui.Modifier,
    private val tab: androidx.compose.runtime.MutableState<Int>,
    private val lastBar: androidx.compose.runtime.MutableState<Int>,
    private val itemIcon: @androidx.compose.runtime.Composable (Int) -> kotlin.Unit,
    private val itemLabel: @androidx.compose.runtime.Composable (Int) -> kotlin.Unit,
) {

    @Composable
    operator fun invoke(scope: RowScope) {
        tabs.forEachIndexed { index, _ ->
            val selected = tab.value == bar[index]
            val semantics = itemSemantics(index)
            // The remember keys keep the same click lambda across recompositions until a state,
            // the bar list or the index changes.
            val onClick = remember(tab, bar, lastBar, index) {
                {
                    go(bar, tab, lastBar, bar[index])
                }
            }
            // NavigationBarItem is a RowScope extension, so it is called on the scope passed in by
            // BarContent.
            scope.NavigationBarItem(
                selected = selected,
                onClick = onClick,
                icon = {
                    TabIconContent(itemIcon, index)()
                },
                modifier = semantics,
                label = {
                    TabLabelContent(itemLabel, index)()
                },
            )
        }
    }
}
