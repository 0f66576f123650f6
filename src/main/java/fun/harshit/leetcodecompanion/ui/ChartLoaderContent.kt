/*
 * Chooses what a chart area shows from a numeric load state: a failure view with retry, the loaded
 * chart inside pull-to-refresh, or a skeleton while loading. Neither retry nor refresh fetches
 * anything here. Each only increments the shared nonce, and the refreshing flag only drives the
 * pull indicator.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import kotlinx.serialization.json.JsonElement

// state: 1 = load failed, 2 = data loaded, anything else = still loading
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ChartLoaderContent(
    state: Int,
    data: MutableState<JsonElement?>,
    refreshing: MutableState<Boolean>,
    nonce: MutableIntState,
    failure: MutableState<Throwable?>,
    content: @Composable (JsonElement) -> Unit,
) {
    when (state) {
        1 -> {
            val error = failure.value
            // A failed state with no stored error draws nothing at all.
            if (error != null) {
                LoadFailure(
                    error,
                    {
                        // Retry drops the stored error and then increments the nonce.
                        failure.value = null
                        nonce.intValue++
                    },
                    Modifier.fillMaxSize(),
                )
            }
        }
        2 -> {
            val loaded = data.value
            // Likewise, a loaded state whose data is still null draws nothing.
            if (loaded != null) {
                // Pulling to refresh increments the same nonce as retry.
                PullToRefreshBox(refreshing.value, { nonce.intValue++ }, Modifier.fillMaxSize()) {
                    ChartLoaderShown(content, loaded)
                }
            }
        }
        else -> StatSkeleton()
    }
}
