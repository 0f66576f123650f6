/*
 * Shows the same activity rows inside an inset group headed "Activity" and works out the check
 * label from status.ci. The LazyItemScope parameter lets a lazy list call it directly as an item
 * body.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import `fun`.harshit.core.ds.DsGroupRow
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsInsetGroup
import `fun`.harshit.core.ds.DsLeadingTile
import `fun`.harshit.leetcodecompanion.study.ProjectStatus

internal class StudyProjectsActivitySection(
    private val status: ProjectStatus
) {
  @Composable
  operator fun invoke(p1: LazyItemScope) {
      // The pair from ciLabel is used in the "Checks" row. ciText becomes the value, and ciColor
      // tints both the value text and the icon tile, so the two always match.
      val (ciText, ciColor) = ciLabel(status.ci)
    DsInsetGroup(header = "Activity") { DsGroupRow(label = "Commits this week", leading = { DsLeadingTile(icon = DsIcons.calendar) }, value = "${status.commits7d}${if (status.commits7dCapped) "+" else ""}")
      DsGroupRow(label = "Open issues", leading = { DsLeadingTile(icon = DsIcons.flag) }, value = status.openIssues.toString())
      DsGroupRow(label = "Open pull requests", leading = { DsLeadingTile(icon = DsIcons.link) }, value = status.openPrs.toString())
      DsGroupRow(label = "Checks", leading = { StudyProjectsCheckIcon(ciColor = ciColor)() }, value = ciText, valueColor = ciColor)
      if (status.todos != null) {
      DsGroupRow(label = "TODOs in the code", leading = { DsLeadingTile(icon = DsIcons.pencil) }, value = status.todos.toInt().toString())
    } }
  }
}
