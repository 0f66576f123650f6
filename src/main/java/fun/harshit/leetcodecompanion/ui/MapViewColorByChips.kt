/*
 * Renders one chip per colouring key: the chip whose key equals colorBy's value shows as selected,
 * and tapping a chip stores its key.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsChip

@Composable
internal fun MapViewColorByChips(colorBy: MutableState<String>) {
    listOf("solved" to "Colour: solved", "difficulty" to "Colour: difficulty", "sector" to "Colour: sector")
        .forEach { (v, l) -> DsChip(l, colorBy.value == v, { colorBy.value = v }) }
}
