/*
 * Renders a subject's topic list inside LibBody. invoke remembers a LazyListScope builder keyed on
 * s, subject, the JSON element and topicRaw, and LibBody runs it. The builder emits a
 * clear-subject header, then one Tappable row per entry of the element's "topics" array. Tapping a
 * row passes that topic's JSON and topicRaw to OpenTopicAction.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.core.ds.dsItem
import kotlinx.serialization.json.JsonElement
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Library body for a subject's topic list: a header item, then one row per topic.
 */
internal class LearnPageContent(
    private val s: String,
    private val subject: MutableState<String?>,
    private val topicRaw: MutableState<String?>,
) {
    @Composable
    operator fun invoke(element: JsonElement) {
        // The list builder is rebuilt only when one of its inputs changes.
        val content: LazyListScope.() -> Unit = remember(s, subject, element, topicRaw) {
            { buildTopicList(element, s, subject, topicRaw) }
        }
        LibBody(content)
    }

    private companion object {
        /** Key of a keyed(...) row: its first component. */
        fun itemKey(pair: Pair<Any, Any?>): Any
            = pair.first

        /**
         * The subject's topic list: a header item, then one [Tappable] row per topic, keyed by
         * slug/title.
         */
        fun LazyListScope.buildTopicList(
            element: JsonElement,
            s: String,
            subject: MutableState<String?>,
            topicRaw: MutableState<String?>,
        ) {
            // A single unkeyed header item always comes before the topic rows.
            item {
                ClearSubjectContent(s, subject)(this)
            }
            // Lazy list keys must be unique, so two topics with the same first component would
            // clash.
            items(keyed(arr(element, "topics"), "slug", "title"), key = { itemKey(it) }) { pair ->
                val h = pair.second as JsonElement
                val totalCount = dbl(h, "totalCount")
                // A missing solvedCount counts as zero, so progress still shows whenever
                // totalCount is known.
                val solvedCount = dbl(h, "solvedCount") ?: 0.0
                // Only the fields that are present are joined. Category "Graph" and timeComplexity
                // "O(V+E)" with no priority give "Graph · O(V+E)", and none at all gives an empty
                // string.
                val meta = listOfNotNull(str(h, "category"), str(h, "priority"), str(h, "timeComplexity"))
                    .joinToString(" · ")
                Tappable(
                    title = str(h, "title") ?: str(h, "slug") ?: "",
                    meta = meta,
                    mastery = dbl(h, "effectiveMasteryScore")?.toInt()?.let { "mastery $it" },
                    progress = if (totalCount != null && totalCount > 0) (solvedCount / totalCount).toFloat() else null,
                    modifier = dsItem(),
                    onClick = remember(topicRaw, h) { OpenTopicAction(h, topicRaw) },
                )
            }
        }

    }
}
