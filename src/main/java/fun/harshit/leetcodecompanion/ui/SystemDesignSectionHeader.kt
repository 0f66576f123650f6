/*
 * Renders a category's section title with its done count over its topic count, such as "Graphs
 * (3/5)" for three of five done.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.dsItem
import kotlinx.serialization.json.JsonElement

internal class SystemDesignSectionHeader(
    private val group: List<JsonElement>,
    private val category: String,
    private val doneState: MutableMap<String, Boolean>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Each topic's doneState entry, looked up by its "slug" field, wins over its JSON "done"
        // flag, the same rule the rows use.
        val done = group.count { element ->
            doneState[str(element, "slug") ?: ""] ?: (str(element, "done") == "true")
        }
        SectionTitle("$category  ($done/${group.size})", item.dsItem())
    }
}
