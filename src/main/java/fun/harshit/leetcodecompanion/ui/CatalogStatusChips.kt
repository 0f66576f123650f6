/*
 * Draws a full-width row of three status chips; the selected chip is the one whose value equals
 * filter.status.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.DsChip
import `fun`.harshit.core.ds.DsChipRow

/** Single-select solved/unsolved chips. */
@Composable
internal fun CatalogStatusChips(filter: CatalogFilter, onStatus: (String?) -> Unit) {
    DsChipRow(Modifier.fillMaxWidth()) {
        // Null means no status filter, so "Any status" is selected while status is null and
        // tapping it sends null; any other string leaves no chip selected.
        listOf(null to "Any status", "unsolved" to "Unsolved", "solved" to "Solved")
            .forEach { (value, label) ->
                DsChip(
                    label = label,
                    selected = filter.status == value,
                    onClick = { onStatus(value) },
                )
            }
    }
}
