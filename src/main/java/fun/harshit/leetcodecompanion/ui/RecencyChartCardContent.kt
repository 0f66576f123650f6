/*
 * Shows the recency filter as a titled chart card holding RecencyChipRowContent, passing down the
 * selected-bucket set and the JSON bucket labels; the lazy item scope is unused.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.serialization.json.JsonElement

internal class RecencyChartCardContent(
    private val recencyState: MutableState<Set<String>>,
    private val labelsState: MutableState<JsonElement>,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(lazyItemScope: LazyItemScope) {
        ChartCard(
            title = "Asked how recently",
            content = { RecencyChipRowContent(recencyState, labelsState)() },
        )
    }
}
