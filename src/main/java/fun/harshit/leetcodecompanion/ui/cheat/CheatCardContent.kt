/*
 * Renders one pager page as a CardPage for the card at that index, passing the card's category
 * title and the current filter state.
 */
package `fun`.harshit.leetcodecompanion.ui.cheat

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

internal class CheatCardContent(
    private val cards: List<CheatCard>,
    private val ctl: CheatController,
    private val sheet: CheatSheet,
    private val query: String,
    private val categoryId: String?,
    private val starredOnly: Boolean,
    private val onCopied: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        // A page past the end of cards renders nothing; for example, page 5 with 5 cards returns
        // early.
        val card = cards.getOrNull(page) ?: return
        CardPage(
            ctl,
            card,
            sheet.categoryOf(card.id)?.title,
            query,
            categoryId,
            starredOnly,
            onCopied,
        )
    }
}
