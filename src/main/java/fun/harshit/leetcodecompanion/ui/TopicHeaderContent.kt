/*
 * Draws the head of an open topic's page from its JSON: a top bar titled with the topic's "title",
 * or empty text when that is absent, and a muted line of category and priority. Going back writes
 * null into topicRaw, the shared state that holds the open topic.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsTopBar
import `fun`.harshit.core.ds.textLo
import kotlinx.serialization.json.JsonElement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Topic header: a top bar whose back action clears the open topic, then the topic's category and
 * priority.
 */
internal class TopicHeaderContent(
    private val topic: JsonElement,
    private val topicRaw: MutableState<String?>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        DsTopBar(
            title = str(topic, "title") ?: "",
            onBack = remember(topicRaw) {
                {
                    topicRaw.value = null
                }
            },
        )
        // Absent fields drop out of the join. With neither field, the padded line is empty.
        Text(
            listOfNotNull(str(topic, "category"), str(topic, "priority")).joinToString(" · "),
            modifier = Modifier.padding(horizontal = Ds.space.m),
            color = textLo,
            style = Ds.type.secondary,
        )
    }
}
