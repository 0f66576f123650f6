/*
 * Renders one template as a chart card. The title falls back to "Template", and the card body gets
 * the template's code, or an empty string when there is none.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import kotlinx.serialization.json.JsonElement

@Composable
internal fun LazyItemScope.TemplateItem(
    items: List<Pair<String, JsonElement>>,
    index: Int,
) {
    val (_, t) = items[index]

    ChartCard(
        title = str(t, "title") ?: "Template",
        content = {
            TemplateCardContent(str(t, "code").orEmpty())(this@TemplateItem)
        },
    )
}
