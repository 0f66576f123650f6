/*
 * Passes each page index that snapshotFlowSettled reports for the pager on to actions.select.
 * Because the function suspends, it has to run inside a coroutine.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.foundation.pager.PagerState

internal suspend fun selectPageWhenSettled(pagerState: PagerState, actions: ReelActions) {
    snapshotFlowSettled(pagerState) { index -> selectPage(actions, index) }
}

private fun selectPage(actions: ReelActions, index: Int) {
    actions.select(index)
}
