/*
 * Wraps the queue list in pull-to-refresh and turns the caller's hoisted state holders into the
 * callbacks QueueListContent takes. Nothing here sets refreshing back to false, so clearing it is
 * left to whoever owns refreshingState.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun QueuesPageRefreshable(
    controller: WatchLaterController?,
    refreshingState: MutableState<Boolean>,
    nonceState: MutableIntState,
    archivedModeState: MutableState<Boolean>,
    openIdState: MutableState<String?>,
    loadState: State<QueuesLoad>,
) {
    val refreshing = refreshingState.value
    // A pull sets refreshing first, so the indicator shows at once, then bumps the nonce. The
    // controller's refresh is skipped when the controller is null, but the nonce still changes.
    val onRefresh: () -> Unit = { refreshingState.value = true; nonceState.intValue = nonceState.intValue + 1; controller?.refresh() }
    PullToRefreshBox(isRefreshing = refreshing, onRefresh = onRefresh, modifier = Modifier.fillMaxSize()) {
        val load = loadState.value
        val archivedMode = archivedModeState.value
        // Toggling the view also clears openIdState, so a queue opened in one list does not stay
        // open after switching lists.
        val onToggleArchived: () -> Unit = { archivedModeState.value = !archivedModeState.value; openIdState.value = null }
        val onOpen: (QueueSummary) -> Unit = { s -> openIdState.value = s.id }
        // Retry only bumps the nonce; it leaves refreshing and the controller alone, so no pull
        // indicator appears.
        val onRetry: () -> Unit = { nonceState.intValue = nonceState.intValue + 1 }
        QueueListContent(load, archivedMode, onToggleArchived, onOpen, onRetry)
    }
}
