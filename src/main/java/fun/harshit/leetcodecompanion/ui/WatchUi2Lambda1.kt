/*
 * A composable that draws nothing, so the watch session card slot stays empty.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable

@Composable
internal fun WatchSessionCardEmptySlot() {
}
