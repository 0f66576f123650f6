package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsError

@Composable
private fun PredictRefreshError(state: IntelState) {
    // The `!!` throws if modelError is null. Retry forces a refit.
    DsError(state.modelError!!, onRetry = { state.refreshModel(force = true) }, title = "Couldn't refresh")
}
