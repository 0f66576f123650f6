/*
 * Renders the pack's goals as one "Goals" group in a lazy list, with one row per goal.
 * StudyLogic.goalProgress scores each goal's rule against the mastery, mastered count, streak and
 * review count captured at construction. A non-null fraction drives both the percentage subtitle
 * and an indented progress bar. A null result shows the rule text instead, or no subtitle if that
 * text is blank.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsGroupRow
import `fun`.harshit.core.ds.DsInsetGroup
import `fun`.harshit.core.ds.DsProgress
import `fun`.harshit.leetcodecompanion.study.StudyLogic
import `fun`.harshit.leetcodecompanion.study.SubjectPack

internal class TopicMapGoalsLambda(
  private val pack: SubjectPack,
  private val mastery: Double,
  private val mastered: Int,
  private val streak: Int,
  private val reviews: Int,
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    DsInsetGroup(label = "Goals") {
    for (g in pack.goals) {
      // Example: a result of 0.456 gives the subtitle "45%", because toInt truncates, and a bar
      // fraction of 0.456f.
      val p = StudyLogic.goalProgress(g.rule, mastery, mastered, streak, reviews)
      DsGroupRow(
        title = g.title,
        // Percentage when the rule is measurable, otherwise the rule text itself
        subtitle = p?.let { "${(it * 100).toInt()}%" } ?: g.rule.takeIf { it.isNotBlank() },
        leading = StudySubjectComposables.lambda2,
        extra = if (p == null) null else { {
          Box(
            Modifier.padding(start =
              Ds.size.minTouch + Ds.space.xl
            )
          ) {
            DsProgress(
              fraction = p.toFloat(),
            )
          }
        } },
      )
    }
  }
  }
}
