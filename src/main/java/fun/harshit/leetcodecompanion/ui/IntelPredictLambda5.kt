/*
 * Renders the "Not enough data" IntelCard, taking its subtitle from js with the "error" key and a
 * fixed content lambda.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import kotlinx.serialization.json.JsonElement

@Composable
internal fun shortResultContent(element: JsonElement) {
        IntelCard(
             title = "Not enough data", subtitle = js(element, "error"),
             content = ComposableSingletonsIntelModelUi.lambda3
        )
}
