/*
 * Draws the bottom navigation bar on surface1 and writes the bar's measured height in pixels to
 * barPx each time its size changes. The bar's items come from TabRowContent, which is built from
 * the same tab lists and shared tab and lastBar states. It is invoked inside the NavigationBar's
 * RowScope.
 */
package `fun`.harshit.leetcodecompanion

import androidx.compose.material3.NavigationBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize

internal class BarContent internal constructor(
    private val barPx: androidx.compose.runtime.MutableState<Int>,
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
        val surface1 = `fun`.harshit.leetcodecompanion.ui.surface1
        // Records the measured bar height in pixels.
        val updateSize = remember {
            { size: IntSize ->
                barPx.value = size.height
            }
        }

        NavigationBar(
            modifier = Modifier.onSizeChanged(updateSize),
            containerColor = surface1,
            content = {
                TabRowContent(tabs, bar, itemSemantics, tab, lastBar, itemIcon, itemLabel)(this)
            },
        )
    }
}
