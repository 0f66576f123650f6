/*
 * Draws one chip per (key, label) pair in sorts; a chip is selected when its key equals the sort
 * state, and clicking it stores that key.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsChip

@Composable
internal fun SortChips(sort: MutableState<String>) {
    sorts.forEach { (key, label) ->
        DsChip(
            label = label,
            selected = sort.value == key,
            onClick = { sort.value = key },
        )
    }
}
