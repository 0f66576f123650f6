package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsChip

/**
 * Active topic filter chips in IntelFilterBar. Each chip shows the prettified topic; clicking it removes that topic
 * from the filters.
 */
private class IntelFilterBarTopicChips(
    private val filters: IntelFilters,
    private val state: IntelState,
) {

    @Composable
    operator fun invoke() {
        // One selected chip per topic, in filters.topics order; the remembered handler is rebuilt
        // only when state or t changes.
        filters.topics.forEach { t ->
            DsChip(
                prettySlug(t) + " ×",
                true,
                remember(state, t) { { removeTopicFilter(state, t) } },
                contentDescription = "Remove " + prettySlug(t),
            )
        }
    }

    companion object {
        // Filters without the given topic; applied by the chip's click handler.
        private fun withoutTopic(filters: IntelFilters, t: String) =
            filters.copy(topics = filters.topics - t)

        /**
         * Removing a topic that is already absent leaves the filters unchanged.
         */
        private fun removeTopicFilter(state: IntelState, t: String) {
            state.update(true) { withoutTopic(it, t) }
        }
    }
}
