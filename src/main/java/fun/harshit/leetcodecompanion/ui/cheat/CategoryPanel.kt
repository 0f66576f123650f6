/*
 * Renders the "Categories" inset group, indented by margin, with one tappable row for each
 * category in sheet.ordered. Each row's subtitle is built from the category's card count and from
 * the controller's stars and viewed sets, which are read when this composes. Tapping a row passes
 * the category id to onCategory. The LazyItemScope argument is not used.
 */
package `fun`.harshit.leetcodecompanion.ui.cheat

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import `fun`.harshit.core.ds.DsGroupRow
import `fun`.harshit.core.ds.DsInsetGroup
import `fun`.harshit.core.ds.DsLeadingTile
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.ok
import `fun`.harshit.core.ds.violet

internal class CategoryPanel(
    private val margin: Dp,
    private val sheet: CheatSheet,
    private val onCategory: (String) -> Unit,
    private val controller: CheatController,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Box(modifier = Modifier.padding(horizontal = margin)) {
            DsInsetGroup(title = "Categories") {
                // One row per category, summarising its card, read and starred counts.
                sheet.ordered.forEach { category: CheatCategory ->
                    val starred: Int = category.cards.count { controller.stars.contains(it.id) }
                    // Only this category's cards are counted, so ids for other cards in the sets
                    // don't raise the number.
                    val viewed: Int = category.cards.count { controller.viewed.contains(it.id) }
                    // A zero count leaves out its part, so 3 cards with 2 read and 0 starred gives
                    // "3 cards - 2 read".
                    val summary: String = category.cards.size.toString() + " card" +
                        (if (category.cards.size == 1) "" else "s") +
                        (if (viewed > 0) " - $viewed read" else "") +
                        (if (starred > 0) " - $starred starred" else "")
                    // Checklist categories get the check icon tinted ok, and the rest get the book
                    // icon tinted violet.
                    DsGroupRow(title = category.title, subtitle = summary, leading = {
                        DsLeadingTile(if (category.isChecklist) DsIcons.check else DsIcons.book, color = if (category.isChecklist) ok else violet)
                    }, chevron = true, onClick = { onCategory(category.id) })
                }
            }
        }
    }
}
