/*
 * Takes a saved position, looks up its card in the sheet and, when the card is found, draws the
 * resume row inside an inset group with the list's horizontal margin.
 */
package `fun`.harshit.leetcodecompanion.ui.cheat

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import `fun`.harshit.core.ds.DsInsetGroup

/** If the last page the user was on still exists, surface it so they can get back in one tap. */
internal class CheatListResumeSection public constructor(
  public val sheet: CheatSheet,
  public val resume: CheatPosition,
  public val margin: Dp,
  public val onCategory: (String?) -> Unit,
  public val onStarred: (Boolean) -> Unit,
  public val onOpen: (String) -> Unit,
) {
  @Composable
  public operator fun invoke(scope: LazyItemScope) {
    // A null cardId is looked up as an empty string. When the sheet finds no card, the function
    // returns before drawing anything, so the section takes up no space.
    val card = sheet.card(resume.cardId ?: "") ?: return
    Box(Modifier.padding(horizontal = margin), contentAlignment = Alignment.TopStart) {
      DsInsetGroup(level = 0) {
        CheatListResumeCard(card, onCategory, resume, onStarred, onOpen)()
      }
    }
  }
}
