/*
 * Renders one step of the topic map as a labelled group in a lazy list. For each topic it looks up
 * live progress and asks StudyLogic whether the topic is unlocked, then picks the subtitle,
 * percentage, colour and icon from those results. Clicks call goTo(3) for adapter packs and
 * onTopic with the topic id otherwise.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsGroupRow
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsInsetGroup
import `fun`.harshit.core.ds.DsLeadingTile
import `fun`.harshit.core.ds.ok
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.violet
import `fun`.harshit.leetcodecompanion.study.Progress
import `fun`.harshit.leetcodecompanion.study.StudyLogic
import `fun`.harshit.leetcodecompanion.study.SubjectPack
import `fun`.harshit.leetcodecompanion.study.Topic

internal class TopicMapTopicsLambda(
  private val pack: SubjectPack,
  private val index: Int,
  private val topics: List<Topic>,
  private val progressById: Map<String, Progress>,
  private val knownIds: Set<String>,
  private val now: Long,
  private val goTo: (Int) -> Unit,
  private val onTopic: (String) -> Unit,
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    // Adapter packs label the first group "Topics" and later groups "Then". Other packs use "Start
    // here", then "Step N" where N = index + 1, so index 2 shows "Step 3".
    DsInsetGroup(label = if (pack.isAdapter) { if (index == 0) "Topics" else "Then" } else if (index == 0) "Start here" else "Step ${index + 1}") {
    for (t in topics) {
      // Progress that is not live counts as absent, so it affects neither the percentage nor the
      // due check.
      val prog = progressById[t.id]?.takeIf { it.live }
      val unlocked = StudyLogic.unlocked(t, progressById, knownIds)
      // Titles of known prerequisites still below 60% mastery
      val blockers = if (!unlocked) t.prereqs.filter { knownIds.contains(it) && (progressById[it]?.takeIf { p -> p.live }?.mastery ?: 0.0) < 0.6 }.mapNotNull { pack.topic(it)?.title }.joinToString() else null
      // The subtitle checks the adapter case first, then a due review, then the locked state, then
      // minutes. A mastery of 0.8 or more makes the value ok-coloured and the icon a check.
      DsGroupRow(
        title = t.title,
        subtitle = if (pack.isAdapter) "Open in Library" else if (prog != null && StudyLogic.isDue(prog, now)) "Review due" else if (!unlocked) "Builds on ${blockers}" else "${t.minutes} min",
        value = prog?.let { "${(it.mastery * 100).toInt()}%" },
        valueColor = if (prog != null && prog.mastery >= 0.8) ok else textLo,
        leading = {
          DsLeadingTile(
            icon = if (prog != null && prog.mastery >= 0.8) DsIcons.check else if (unlocked) DsIcons.book else DsIcons.lock,
            background = if (unlocked) violet else textLo,
          )
        },
        onClick = remember(pack, goTo, onTopic, t) { {
          if (pack.isAdapter) goTo(3)
            else onTopic(t.id)
        } },
        chevron = true,
      )
    }
  }
  }
}
