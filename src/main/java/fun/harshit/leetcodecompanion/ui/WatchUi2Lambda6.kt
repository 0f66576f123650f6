/*
 * A composable that draws nothing, leaving the first hints-screen slot empty.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable

@Composable
internal fun HintsScreenFirstEmptySlot() {
}
