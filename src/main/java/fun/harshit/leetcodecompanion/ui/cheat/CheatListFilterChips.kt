/*
 * Draws the filter chips for the cheat list: an All chip, a Starred chip and one chip per ordered
 * sheet category. Category and starred selection are separate values, and each chip reads them to
 * show selection and changes them only through the two callbacks.
 */
package `fun`.harshit.leetcodecompanion.ui.cheat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsChip

internal class CheatListFilterChips public constructor(
  public val categoryId: String?,
  public val starredOnly: Boolean,
  public val onCategory: (String?) -> Unit,
  public val onStarred: (Boolean) -> Unit,
  public val controller: CheatController,
  public val sheet: CheatSheet,
) {
  @Composable
  public operator fun invoke(scope: RowScope) {
    // Selected only when no category is chosen and the starred filter is off, and a tap clears
    // both.
    DsChip(
      label = "All",
      selected = categoryId == null && !starredOnly,
      onClick = {
            onCategory(null)
            onStarred(false)
          },
    )
    // With three stars the label reads "Starred (3)"; with none the count is left off.
    DsChip(
      label = "Starred" + if (controller.stars.isNotEmpty()) " (${controller.stars.size})" else "",
      selected = starredOnly,
      onClick = { onStarred(!starredOnly) },
    )
    // Tapping the chip that is already selected sets the category back to null, while tapping any
    // other chip switches to it.
    for (cat in sheet.ordered) DsChip(
      label = cat.title,
      selected = categoryId == cat.id,
      onClick = { onCategory(if (categoryId == cat.id) null else cat.id) },
    )
  }
}
