/*
 * Lays out the reader's horizontal pager to fill the remaining column height and renders each page
 * through CheatCardContent with the shared filter state.
 */
package `fun`.harshit.leetcodecompanion.ui.cheat

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class CheatReaderColumnContent(
    private val pager: PagerState,
    private val thisColumn: ColumnScope,
    private val cards: List<CheatCard>,
    private val ctl: CheatController,
    private val sheet: CheatSheet,
    private val query: String,
    private val categoryId: String?,
    private val starredOnly: Boolean,
    private val onCopied: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        HorizontalPager(
            state = pager,
            modifier = with(thisColumn) { Modifier.weight(1f) }.fillMaxWidth(1f),
            key = { index -> itemKey(cards, index) },
        ) { page ->
            CheatCardContent(cards, ctl, sheet, query, categoryId, starredOnly, onCopied)(this, page)
        }
    }

    companion object {
        /**
         * The card id is the page key, falling back to the index when out of range; for example,
         * index 7 with 5 cards yields 7.
         */
        fun itemKey(id: List<CheatCard>, index: Int): Any = id.getOrNull(index)?.id ?: index
    }
}
