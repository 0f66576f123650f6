/*
 * A composable that draws nothing, leaving the second submissions-screen slot empty.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable

@Composable
internal fun MySubmissionsScreenSecondEmptySlot() {
}
