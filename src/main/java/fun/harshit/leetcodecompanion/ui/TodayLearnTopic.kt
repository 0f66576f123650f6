/*
 * Renders the Today screen's Learn section: a section title, then one body line about the given
 * topic.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.Ds
import kotlinx.serialization.json.JsonObject

@Composable
internal fun TodayLearnTopic(topic: JsonObject) {
  SectionTitle("Learn")
  // The line joins the topic title with its solved and total counts, so solvedCount 3 and
  // totalCount 10 read as "3/10".
  Text(
      "${topic.str("topicTitle")} — ${topic.int("solvedCount")}/${topic.int("totalCount")}",
      style = Ds.type.body,
  )
}
