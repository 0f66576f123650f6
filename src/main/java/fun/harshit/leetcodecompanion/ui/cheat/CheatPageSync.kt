package `fun`.harshit.leetcodecompanion.ui.cheat

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow

/** Follows the page [pager] settles on and reports its card to [onShow]. */
internal suspend fun syncPage(pager: PagerState, cards: List<CheatCard>, currentId: String, onShow: (String) -> Unit) {
    // settledPage skips pages passed during a swipe. snapshotFlow emits only distinct values, and
    // collecting runs until cancelled.
    snapshotFlow { pager.settledPage }
        .collect(CheatPageCollector(cards, currentId, onShow))
}
