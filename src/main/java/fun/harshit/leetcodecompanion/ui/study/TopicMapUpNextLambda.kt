/*
 * Shows a single "Up next" group holding one row for the given topic, with its duration in minutes
 * as the subtitle. Tapping the row passes the topic's id to onTopic, and the click lambda is
 * remembered per onTopic and topic.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsGroupRow
import `fun`.harshit.core.ds.DsInsetGroup
import `fun`.harshit.leetcodecompanion.study.Topic

internal class TopicMapUpNextLambda(
  private val topic: Topic,
  private val onTopic: (String) -> Unit,
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    DsInsetGroup(label = "Up next") {
    DsGroupRow(
      title = topic.title,
      onClick = remember(onTopic, topic) { { onTopic(topic.id) } },
      subtitle = "${topic.minutes} min",
      leading = StudySubjectComposables.lambda1,
      chevron = true,
    )
  }
  }
}
