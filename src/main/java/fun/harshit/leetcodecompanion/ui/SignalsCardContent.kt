/*
 * Renders a "Recognise it when" card with one bulleted line per signal element, in list order.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.core.ds.Ds
import kotlinx.serialization.json.JsonElement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Card listing a topic's recognition signals, one bullet each. */
internal class SignalsCardContent(private val signals: List<JsonElement>) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        ChartCard("Recognise it when") {
            // An empty list still draws the titled card, just with no lines.
            for (signal in signals) {
                Text(
                    "• " + plainStr(signal),
                    style = Ds.type.body,
                )
            }
        }
    }
}
