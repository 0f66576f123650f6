/*
 * Renders the lazy-list row for the event at an index, with its title, an icon based on its type
 * and a subtitle built from its name, age and data.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsListRow

internal class EventItem(
    private val items: List<WatchEvent>,
    private val now: Long,
    private val names: Map<String, String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val event = items[index]
        // The data shows its mapped name when names has it as a key and shows raw otherwise; null
        // and blank parts are dropped, so no stray separators appear.
        DsListRow(
            title = event.title,
            subtitle = listOfNotNull(
                event.name,
                WatchStatus.lastSeenText(event.at, now),
                names[event.data] ?: event.data,
            ).filter { !it.isBlank() }.joinToString(" · "),
            leading = {
                EventIconContent(event)()
            },
        )
    }
}
