/*
 * Private composable that shows UpdateCard for the given updater.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.leetcodecompanion.update.Updater

@Composable private fun UpdateCardAt(updater: Updater) {
    UpdateCard(updater)
}
