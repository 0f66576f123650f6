/*
 * Builds the list row for the card at a given index, giving CardRow the search query, the card's
 * category title from the sheet, whether the controller's stars hold its id, and whether it is the
 * selected card.
 */
package `fun`.harshit.leetcodecompanion.ui.cheat

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

// Content of one card row in the list.
internal class CheatItemContent(
    private val items: List<CheatCard>,
    private val sheet: CheatSheet,
    private val query: String,
    private val controller: CheatController,
    private val selectedId: String?,
    private val margin: Dp,
    private val onOpen: (String) -> Unit,
) {
    @Composable
    operator fun invoke(receiver: LazyItemScope, index: Int) {
        // The index must be inside items, or the lookup throws.
        val card = items[index]
        CardRow(
            card = card,
            categoryTitle = sheet.categoryOf(card.id)?.title,
            query = query,
            starred = card.id in controller.stars,
            selected = card.id == selectedId,
            modifier = Modifier.padding(horizontal = margin),
            onOpen = { onOpen(card.id) },
        )
    }
}
