/*
 * Renders the reel info pane, wiring its why and report callbacks to raise caller-owned flags that
 * open the matching sheets.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun ReelInfoPaneHost(
    state: ReelsUiState,
    actions: ReelActions,
    whyState: MutableState<Boolean>,
    reportState: MutableState<Boolean>
): Unit {
    // Remembered per state object, so recomposition passes the same lambda instance to the pane.
    val onWhy: () -> Unit = remember(whyState) { { whyState.value = true } }
    val onReport: () -> Unit = remember(reportState) { { reportState.value = true } }
    ReelInfoPane(state, actions, onWhy, onReport)
}
