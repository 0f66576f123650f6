/*
 * Draws the check icon tile in the given colour, so the "Checks" row's icon matches its value.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsLeadingTile

internal class StudyProjectsCheckIcon(
    private val ciColor: Color
) {
  @Composable
  operator fun invoke() {
      DsLeadingTile(icon = DsIcons.check, color = ciColor)
  }
}
