/*
 * Renders one chip per clusterSorts entry, each writing its key into the shared sort state when
 * clicked. A ghost reset button appears only while the sort is not unsolved, and it sets the sort
 * back to unsolved.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsChip

@Composable
fun ClusterSortChips(sort: MutableState<String?>) {
    for ((key, label) in clusterSorts) {
        val selected = sort.value == key
        // remember keyed on sort and key reuses one onClick lambda per chip across recompositions.
        DsChip(label = label, selected = selected, onClick = remember(sort, key) { { selectSort(sort, key) } })
    }
    if (sort.value != "unsolved") DsButton("Reset filters", onClick = remember(sort) { { resetSort(sort) } }, style = DsButtonStyle.Ghost)
}

fun selectSort(sort: MutableState<String?>, value: String) {
    sort.value = value
}

fun resetSort(sort: MutableState<String?>) {
    sort.value = "unsolved"
}
