/*
 * Delegates the prediction controls wholly to ModelControls, passing the shared IntelState
 * through.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable

@Composable
private fun PredictControls(state: IntelState) {
    ModelControls(state)
}
