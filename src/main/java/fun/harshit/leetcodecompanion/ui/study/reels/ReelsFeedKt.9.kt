package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow

// Reports each page the pager settles on.
private suspend fun snapshotFlowSettled(
    state: PagerState,
    onSettled: (Int) -> Unit,
) {
    // Emits the current page first, then only on change; never returns.
    snapshotFlow { state.settledPage }.collect { onSettled(it) }
}
