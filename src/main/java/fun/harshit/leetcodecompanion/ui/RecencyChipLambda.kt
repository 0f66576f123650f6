/*
 * Draws four fixed recency buckets as toggle chips. Each label is looked up in the shared JSON
 * labels by bucket key, falling back to "Bucket n" when none is found. Clicks add or remove that
 * key in the shared set.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsChip
import kotlinx.serialization.json.JsonElement

internal class RecencyChipLambda(
    private val recencyState: MutableState<Set<String>>,
    private val labelsState: MutableState<JsonElement>,
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(rowScope: RowScope) {
        // Buckets are strings, so both the selection set and the label lookup use "1" to "4"
        // rather than numbers.
        listOf("1", "2", "3", "4").forEach { bucket ->
            val selected = bucket in recencyState.value
            DsChip(
                label = labelsState.value.str(bucket) ?: "Bucket $bucket",
                selected = selected,
                onClick = remember(recencyState, bucket) { { toggleRecency(recencyState, bucket) } },
            )
        }
    }

    companion object {

        private fun toggleRecency(recencyState: MutableState<Set<String>>, bucket: String) {
            // Toggles membership with a new set, e.g. {"2"} toggled with "3" becomes {"2","3"},
            // and toggling "2" again leaves {"3"}.
            recencyState.value = if (bucket in recencyState.value) recencyState.value - bucket else recencyState.value + bucket
        }
    }
}
