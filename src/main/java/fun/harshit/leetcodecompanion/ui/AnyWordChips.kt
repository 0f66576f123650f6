/*
 * Shows two chips over one shared Boolean state, so exactly one is selected at a time: false marks
 * "All words" and true marks "Any word"; each click writes that value.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsChip

@Composable
internal fun AnyWordChips(anyWord: MutableState<Boolean>) {
    DsChip(
        label = "All words",
        selected = !anyWord.value,
        onClick = { anyWord.value = false },
    )
    DsChip(
        label = "Any word",
        selected = anyWord.value,
        onClick = { anyWord.value = true },
    )
}
