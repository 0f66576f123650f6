/*
 * Draws one tab's icon by calling the shared itemIcon composable with that tab's index.
 */
package `fun`.harshit.leetcodecompanion

import androidx.compose.runtime.Composable

internal class TabIconContent internal constructor(
    private val itemIcon: @androidx.compose.runtime.Composable (Int) -> kotlin.Unit,
    private val index: Int,
) {

    @Composable
    operator fun invoke() {
        itemIcon(index)
    }
}
