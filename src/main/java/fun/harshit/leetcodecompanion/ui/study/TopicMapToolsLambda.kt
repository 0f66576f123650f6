/*
 * Lists the pack's tools as plain rows with no group of their own. Only tools with markdown
 * content get a chevron and a click, which stores the tool's id in the shared toolOpen state.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsGroupRow
import `fun`.harshit.leetcodecompanion.study.SubjectPack

internal class TopicMapToolsLambda(
  private val pack: SubjectPack,
  private val toolOpen: MutableState<String?>,
) {
  @Composable
  operator fun invoke() {
    for (t in pack.tools) {
      DsGroupRow(title = t.title, chevron = t.contentMd != null, onClick = if (t.contentMd == null) null else remember(toolOpen, t) { { toolOpen.value = t.id } }, leading = StudySubjectComposables.lambda3)
    }
  }
}
