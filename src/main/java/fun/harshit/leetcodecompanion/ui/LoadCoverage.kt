package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.MutableState
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonElement

/**
 * Loads the coverage into [cov]; on failure it is set to null.
 */
private suspend fun loadCoverage(
    api: Api,
    cov: MutableState<JsonElement?>,
) {
    cov.value =
            try {
                api.coverage()
            } catch (e: kotlin.coroutines.cancellation.CancellationException) {
                // Rethrown so a cancelled load stops instead of being stored as a null coverage.
                throw e
            } catch (e: Exception) {
                null
            }
}
