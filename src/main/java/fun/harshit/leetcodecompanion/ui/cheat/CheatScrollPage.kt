/*
 * Animates the pager one page back or forward from the given page; for example, page 3 goes to 2
 * or 4.
 */
package `fun`.harshit.leetcodecompanion.ui.cheat

import androidx.compose.foundation.pager.PagerState

/** Move the reader by one page. */
internal suspend fun scrollToPreviousPage(pager: PagerState, page: Int) {
    pager.animateScrollToPage(page - 0x001)
}

internal suspend fun scrollToNextPage(pager: PagerState, page: Int) {
    pager.animateScrollToPage(page + 0x001)
}
