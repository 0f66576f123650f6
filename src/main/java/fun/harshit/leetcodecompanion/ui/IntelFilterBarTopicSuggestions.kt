package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsChip

/**
 * Picker chips in IntelFilterBar for the topics matching the query. Clicking a chip adds that topic to the filters
 * and clears the query.
 */
private class IntelFilterBarTopicSuggestions(
    private val th: List<String>,
    private val state: IntelState,
    private val topicQuery: MutableState<String>,
) {

    @Composable
    operator fun invoke() {
        // Suggestions show as unselected chips, in th order; the handler is keyed on state, t and
        // topicQuery.
        th.forEach { t ->
            DsChip(
                prettySlug(t),
                false,
                remember(state, t, topicQuery) {
                    {
                        addTopicAndClearQuery(state, t, topicQuery)
                    }
                },
            )
        }
    }

    companion object {
        // Filters with the given topic added.
        private fun withTopic(filters: IntelFilters, t: String) =
            filters.copy(topics = filters.topics + t)

        private fun addTopicAndClearQuery(
            state: IntelState,
            t: String,
            topicQuery: MutableState<String>,
        ) {
            // The filters change first and the query is cleared afterwards, so each click adds
            // exactly one topic and then empties the picker input.
            state.update(true) { withTopic(it, t) }
            topicQuery.value = ""
        }
    }
}
