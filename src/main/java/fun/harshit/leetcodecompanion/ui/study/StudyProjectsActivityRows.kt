package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import `fun`.harshit.core.ds.DsGroupRow
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsLeadingTile
import `fun`.harshit.leetcodecompanion.study.ProjectStatus

internal class StudyProjectsActivityRows(
    private val status: ProjectStatus,
    private val ciText: String,
    private val ciColor: Color
) {
  @Composable
  operator fun invoke() {
      // A trailing plus is added when commits7dCapped is set, so 100 reads "100+"; without the
      // flag it reads "100".
      DsGroupRow(label = "Commits this week", leading = { DsLeadingTile(icon = DsIcons.calendar) }, value = "${status.commits7d}${if (status.commits7dCapped) "+" else ""}")
      DsGroupRow(label = "Open issues", leading = { DsLeadingTile(icon = DsIcons.flag) }, value = status.openIssues.toString())
      DsGroupRow(label = "Open pull requests", leading = { DsLeadingTile(icon = DsIcons.link) }, value = status.openPrs.toString())
      DsGroupRow(label = "Checks", leading = { StudyProjectsCheckIcon(ciColor = ciColor)() }, value = ciText, valueColor = ciColor)
      if (status.todos != null) {
      DsGroupRow(label = "TODOs in the code", leading = { DsLeadingTile(icon = DsIcons.pencil) }, value = status.todos.toInt().toString())
    }
  }
}
