/*
 * Shows a topic's time and space complexity as one line inside a "Complexity" chart card, reading
 * both fields from the topic JSON.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.core.ds.Ds
import kotlinx.serialization.json.JsonElement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Card with a topic's time and space complexity. */
internal class ComplexityCardContent(private val topic: JsonElement) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        ChartCard("Complexity") {
            // Missing fields are not skipped. String templates print null, for example "Time O(n)
            // · Space null".
            Text(
                "Time ${str(topic, "timeComplexity")} · Space ${str(topic, "spaceComplexity")}",
                style = Ds.type.body,
            )
        }
    }
}
