/*
 * Shows four chips, each flipping one Boolean state the caller owns; HistCardBody reads the same
 * states to choose bars, the smooth curve, the normal fit and the all-companies overlay.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsChip

/** Chip toggles for what the histogram draws. */
internal class HistCardToggles(
    private val bars: MutableState<Boolean>,
    private val curve: MutableState<Boolean>,
    private val normal: MutableState<Boolean>,
    private val showBase: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke() {
        // Each click handler is remembered per state object, so recomposition reuses it, and a new
        // handler is built only when a different state is passed.
        DsChip(
            "Bars",
            selected = bars.value,
            onClick = remember(bars) { { bars.value = !bars.value } },
        )
        DsChip(
            "Smooth curve",
            selected = curve.value,
            onClick = remember(curve) { { curve.value = !curve.value } },
        )
        DsChip(
            "Normal fit",
            selected = normal.value,
            onClick = remember(normal) { { normal.value = !normal.value } },
        )
        DsChip(
            "vs all companies",
            selected = showBase.value,
            onClick = remember(showBase) { { showBase.value = !showBase.value } },
        )
    }
}
