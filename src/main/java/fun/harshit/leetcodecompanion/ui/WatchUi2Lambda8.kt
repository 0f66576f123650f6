/*
 * A composable that draws nothing, leaving the second hints-screen slot empty.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable

@Composable
internal fun HintsScreenSecondEmptySlot() {
}
