/*
 * Places the recency chips in a DsChipRow, handing that row's scope on to RecencyChipLambda with
 * the shared selection and label states.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsChipRow
import kotlinx.serialization.json.JsonElement

internal class RecencyChipRowContent(
    private val recencyState: MutableState<Set<String>>,
    private val labelsState: MutableState<JsonElement>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        DsChipRow { RecencyChipLambda(recencyState, labelsState)(this) }
    }
}
