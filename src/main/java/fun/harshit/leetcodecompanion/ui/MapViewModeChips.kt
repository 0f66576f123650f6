/*
 * Shows one chip per MapMode entry; tapping a chip stores that mode and resets scale and pan for
 * it.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsChip

@Composable
internal fun MapViewModeChips(
    mode: MutableState<MapMode>, scale: MutableFloatState, panX: MutableFloatState, panY: MutableFloatState, picked: MutableState<Island?>,
) {
    MapMode.entries.forEach { m ->
        DsChip(m.label, mode.value == m, {
            mode.value = m
            resetView(mode, scale, panX, panY, m)
            // Clears the picked island on every tap, even when the current mode is tapped again.
            picked.value = null
        })
    }
}
