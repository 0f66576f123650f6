/*
 * Wraps a ready-made list of label and value pairs in a titled card. Nothing is formatted or
 * sorted here, so the order and text of the facts come from the caller.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.DsKeyValueGrid

// Details card showing the submission's facts in a two-column grid.
internal class FactsCard(
    private val facts: List<Pair<String, String>>,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        ChartCard(title = "Details") {
            DsKeyValueGrid(facts, modifier = Modifier.fillMaxWidth(), columns = 2)
        }
    }
}
