package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import `fun`.harshit.core.ds.DsGroupRow
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsInsetGroup
import `fun`.harshit.core.ds.DsLeadingTile
import `fun`.harshit.leetcodecompanion.study.ProjectStatus

/**
 * These are the same rows as StudyProjectsActivityRows, inside an "Activity" group. A change to
 * one set of rows is not picked up by the other.
 */
internal class StudyProjectsActivitySection(
    private val status: ProjectStatus
) {
  @Composable
  operator fun invoke(p1: LazyItemScope) {
      // ciLabel is called once, so the Checks text and its icon tile share one colour.
      val (ciText, ciColor) = ciLabel(status.ci)
    DsInsetGroup(header = "Activity") { DsGroupRow(label = "Commits this week", leadingIcon = { DsLeadingTile(icon = DsIcons.calendar) }, value = "${status.commits7d}${if (status.commits7dCapped) "+" else ""}")
      DsGroupRow(label = "Open issues", leadingIcon = { DsLeadingTile(icon = DsIcons.flag) }, value = status.openIssues.toString())
      DsGroupRow(label = "Open pull requests", leadingIcon = { DsLeadingTile(icon = DsIcons.link) }, value = status.openPrs.toString())
      DsGroupRow(label = "Checks", leadingIcon = { StudyProjectsCheckIcon(ciColor = ciColor)() }, value = ciText, valueColor = ciColor)
      if (status.todos != null) {
      DsGroupRow(label = "TODOs in the code", leadingIcon = { DsLeadingTile(icon = DsIcons.pencil) }, value = status.todos.toInt().toString())
    } }
  }
}
