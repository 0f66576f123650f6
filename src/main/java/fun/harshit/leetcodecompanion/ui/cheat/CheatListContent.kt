/*
 * Builds the cheat-sheet list as a LazyColumn whose items depend on load and filter state. invoke
 * hands the column's scope to buildCheatList. buildCheatList always emits a leading "fresh" item
 * and a trailing "end" item. Between them, a null sheet gets a loading item. Otherwise, unfiltered
 * views get an optional resume item plus the categories, and filtered views get either an empty
 * state or a count followed by one item per card.
 */
package `fun`.harshit.leetcodecompanion.ui.cheat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds

internal class CheatListContent(
    private val margin: Float,
    private val ctl: CheatController,
    private val sheet: CheatSheet?,
    private val resume: CheatPosition?,
    private val filtered: Boolean,
    private val onCategory: (String?) -> Unit,
    private val onStarred: (Boolean) -> Unit,
    private val onOpen: (String) -> Unit,
    private val cards: List<CheatCard>,
    private val starredOnly: Boolean,
    private val query: String,
    private val selectedId: String?,
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(Ds.space.s),
        ) {
            // The LazyColumn receiver is passed explicitly as the scope that buildCheatList adds
            // items to.
            buildCheatList(sheet, resume, filtered, cards, margin, ctl, onCategory, onStarred, onOpen, starredOnly, query, selectedId, this)
        }
    }

    companion object {
        /**
         * Cards are keyed by id, so ids must be unique within cards, because LazyColumn rejects
         * duplicate keys.
         */
        fun cardKey(card: CheatCard): Any = card.id

        /** Emits the list's items for the loaded sheet and the current filter. */
        fun buildCheatList(
            sheet: CheatSheet?,
            resume: CheatPosition?,
            filtered: Boolean,
            cards: List<CheatCard>,
            margin: Float,
            ctl: CheatController,
            onCategory: (String?) -> Unit,
            onStarred: (Boolean) -> Unit,
            onOpen: (String) -> Unit,
            starredOnly: Boolean,
            query: String,
            selectedId: String?,
            scope: LazyListScope,
        ) {
            // Fixed string keys keep these items stable across recompositions, and card ids must
            // not reuse them.
            scope.item(key = "fresh", content = CheatList.fresh(margin, ctl))
            if (sheet == null) {
                scope.item(key = "load", content = CheatList.load(margin))
            } else {
                // Resume is offered only without an active filter; when a filter is set, a
                // non-null resume is skipped.
                if (resume != null && !filtered) {
                    scope.item(key = "resume", content = CheatList.resume(sheet, resume, margin, onCategory, onStarred, onOpen))
                }
                // A filtered view with 0 cards shows the empty item. With 3 cards it shows a count
                // item and then 3 card items.
                if (!filtered) {
                    scope.item(key = "cats", content = CheatList.cats(margin, sheet, onCategory, ctl))
                } else if (cards.isEmpty()) {
                    scope.item(key = "empty", content = CheatList.empty(starredOnly, query, margin))
                } else {
                    scope.item(key = "count", content = CheatList.count(cards, margin))
                    scope.items(cards, key = { card -> cardKey(card) }, itemContent = CheatList.items(sheet, query, ctl, selectedId, margin, onOpen))
                }
            }
            scope.item(key = "end", content = CheatList.end())
        }
    }
}
