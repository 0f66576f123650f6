/*
 * Draws one tab's label by calling the shared itemLabel composable with that tab's index.
 */
package `fun`.harshit.leetcodecompanion

import androidx.compose.runtime.Composable

internal class TabLabelContent internal constructor(
    private val itemLabel: @androidx.compose.runtime.Composable (Int) -> kotlin.Unit,
    private val index: Int,
) {

    @Composable
    operator fun invoke() {
        itemLabel(index)
    }
}
