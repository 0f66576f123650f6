/*
 * Draws a vertical navigation rail on surface1. Its items come from TabItemsContent, which gets
 * the same tabs, bar values and shared tab and lastBar states.
 */
package `fun`.harshit.leetcodecompanion

import androidx.compose.material3.NavigationRail
import androidx.compose.runtime.Composable
import `fun`.harshit.leetcodecompanion.ui.surface1

internal class TabBarContent internal constructor(
    private val tabs: List<String>,
    private val bar: List<Int>,
    private val itemSemantics: (Int) -> androidx.compose.ui.Modifier,
    private val tab: androidx.compose.runtime.MutableState<Int>,
    private val lastBar: androidx.compose.runtime.MutableState<Int>,
    private val itemIcon: @androidx.compose.runtime.Composable (Int) -> kotlin.Unit,
    private val itemLabel: @androidx.compose.runtime.Composable (Int) -> kotlin.Unit,
) {

    @Composable
    operator fun invoke() {
        NavigationRail(
            containerColor = surface1,
            content = {
                TabItemsContent(tabs, bar, itemSemantics, tab, lastBar, itemIcon, itemLabel)(this)
            },
        )
    }
}
