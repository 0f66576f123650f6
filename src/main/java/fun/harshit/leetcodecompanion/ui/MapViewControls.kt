/*
 * Lays out the map's control panel from state the caller hoists: mode chips, then either colouring
 * chips or gaps chips depending on the mode, an explore switch, and zoom and reset buttons beside
 * a zoom percentage. Every control writes straight into the MutableState objects passed in, so
 * anything reading them recomposes.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsChipFlow
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsIconButton
import `fun`.harshit.core.ds.DsSwitchRow
import `fun`.harshit.core.ds.dsTabular
import `fun`.harshit.core.ds.textLo

@Composable
internal fun MapViewControls(
    explore: MutableState<Boolean>, mode: MutableState<MapMode>,
    scale: MutableFloatState, panX: MutableFloatState, panY: MutableFloatState,
    picked: MutableState<Island?>, gaps: MutableState<Boolean>,
    colorBy: MutableState<String>, view: View,
) {
    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
        DsChipFlow { MapViewModeChips(mode, scale, panX, panY, picked) }
        // Nebula and 3D nebula modes get the gaps toggle in place of the colouring chips.
        if (mode.value != MapMode.NEBULA && mode.value != MapMode.NEBULA3D) {
            DsChipFlow { MapViewColorByChips(colorBy) }
        } else {
            DsChipFlow { MapViewGapsChips(gaps) }
        }
        DsSwitchRow(
            "Explore mode", explore.value, { explore.value = it },
            subtitle = "One finger moves the map instead of scrolling the page",
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Zoom out passes 1/1.4, the reciprocal of the zoom-in factor below.
            DsIconButton(
                { zoomBy(view, scale, 1f / 1.4f) }, "Zoom out",
                tonal = true, icon = DsIcons.remove,
            )
            DsIconButton(
                { zoomBy(view, scale, 1.4f) }, "Zoom in",
                tonal = true, icon = DsIcons.add,
            )
            // Unlike the mode chips, this reset call passes no mode argument.
            DsIconButton(
                {
                    resetView(mode, scale, panX, panY)
                    Ds.tick(view)
                }, "Reset view",
                tonal = true, icon = DsIcons.refresh,
            )
            // The scale is shown as a truncated percentage: 1.4 shows as 140%, and 0.714 shows as
            // 71%.
            Text(
                "${(scale.value * 100).toInt()}%", color = textLo,
                style = Ds.type.secondary.merge(dsTabular),
            )
        }
    }
}
