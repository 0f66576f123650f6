/*
 * Draws a one-tap row that returns to a saved card, restoring that card's filters first.
 */
package `fun`.harshit.leetcodecompanion.ui.cheat

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsGroupRow
import `fun`.harshit.core.ds.DsIcons

internal class CheatListResumeCard public constructor(
  public val card: CheatCard,
  public val onCategory: (String?) -> Unit,
  public val resume: CheatPosition,
  public val onStarred: (Boolean) -> Unit,
  public val onOpen: (String) -> Unit,
) {
  @Composable
  public operator fun invoke() {
    DsGroupRow(
      title = "Continue where you left off",
      onClick = {
            onCategory(resume.categoryId)
            onStarred(resume.starredOnly)
            onOpen(card.id)
          },
      subtitle = card.title,
      leading = { Icon(DsIcons.refresh, contentDescription = null) },
    )
  }
}
