/*
 * Shows a model refresh failure whose retry forces refreshModel; modelError must be non-null, or
 * the !! throws.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsError

@Composable
internal fun modelErrorContent(state: IntelState) {
    DsError(state.modelError!!, onRetry = { state.refreshModel(force = true) }, title = "Couldn't refresh")
}
