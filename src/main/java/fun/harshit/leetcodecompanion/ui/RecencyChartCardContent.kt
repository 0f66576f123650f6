package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlinx.serialization.json.JsonElement

/**
 * The recency filter card. It has no subtitle, unlike the company card.
 */
internal class RecencyChartCardContent(
    private val recencyState: MutableState<Set<String>>,
    private val labelsState: MutableState<JsonElement>,
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, changed: Int) {
        ChartCard(
            title = "Asked how recently",
            content = RecencyChipRowContent(recencyState, labelsState),
        )
    }
}
