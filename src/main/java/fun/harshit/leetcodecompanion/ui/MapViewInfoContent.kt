/*
 * Composes the text panel shown beside the problem map. It shows a loading notice while a nebula
 * image is missing, a hint that depends on the map mode, and an overall solved count. When a
 * problem is picked, it adds a detail card. The picked value is an index into the parallel
 * per-problem arrays of MapData, and the card reads every field from those arrays at that index.
 * The button hands the problem's slug to onOpen.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsHint
import `fun`.harshit.core.ds.DsLoading
import `fun`.harshit.core.ds.dsSize
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.violet

@Composable
internal fun MapViewInfoContent(
    solvedCount: Int,
    data: MapData,
    mode: MutableState<MapMode>,
    neb2: MutableState<*>,
    neb3: MutableState<*>,
    gaps: MutableState<Boolean>,
    picked: MutableState<Int?>,
    stats: Map<String, Pair<Int, Int>>,
    names: Map<String, String>,
    onOpen: (String) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(Ds.space.s),
        horizontalAlignment = Alignment.Start,
    ) {
        // A null neb2 or neb3 means the image for the current nebula mode has not been rendered
        // yet. The loading row is then shown above the normal hints rather than replacing them.
        if ((mode.value == MapMode.NEBULA && neb2.value == null) ||
            (mode.value == MapMode.NEBULA3D && neb3.value == null)) {
            DsLoading(msg = "Rendering the nebula in high resolution...")
        }
        // This `when` is an expression with no else branch, so every MapMode must have a case.
        // Adding a mode will not compile until a hint is written for it.
        val intro = when (mode.value) {
            MapMode.POINTS -> "Every problem as a dot, placed by how similar its statement is. Two fingers to pan and zoom, tap a dot."
            // In NEBULA mode, the gaps toggle switches which colour legend the hint explains.
            MapMode.NEBULA -> if (gaps.value) "Red = regions with many unsolved problems and few solved: your gaps."
                else "Purple = where unsolved problems cluster, green = where you have solved. Two fingers to pan and zoom."
            MapMode.NEBULA3D -> "A volumetric cloud of the whole problem space. Two fingers to rotate and zoom; bright stars are single problems you can tap."
            MapMode.CLUSTERS -> "Each topic sector in its own slot. Two fingers to pan and zoom, tap a dot."
            MapMode.SOLAR -> "Each sun is a topic sector; problems orbit it. Two fingers to rotate and zoom (orbits are small, zoom in)."
        }
        DsHint(intro)
        // data.n is the total number of problems placed on the map.
        DsHint("Solved $solvedCount of ${data.n} problems in the map")
        picked.value?.let { idx ->
            val s = stats[data.sector[idx]] ?: (0 to 0)
            // The display name comes from names if present, otherwise the raw sector id, and
            // "unclustered" when that id is blank.
            val sn = names[data.sector[idx]] ?: data.sector[idx].ifBlank { "unclustered" }
            // the card announces itself to accessibility services when the picked problem changes
            DsCard(
                modifier = Modifier.dsSize().semantics { liveRegion = LiveRegionMode.Polite },
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(Ds.space.xs),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The done mark is drawn only for solved problems. The title then takes
                        // all remaining width through the weight.
                        if (data.solved[idx]) DoneMark(true)
                        Text(data.title[idx], Modifier.weight(1f), style = Ds.type.heading)
                    }
                    // A NaN rating drops the rating part, and any other rating is truncated. For
                    // example, 1834.7 renders as "Medium · rating 1834 · asked 12×".
                    Text(
                        data.diff[idx] +
                            (if (data.rating[idx].isNaN()) "" else " · rating ${data.rating[idx].toInt()}") +
                            " · asked ${data.enc[idx]}×",
                        color = difficultyColor(data.diff[idx]), style = Ds.type.label,
                    )
                    // Blank tags are skipped entirely instead of rendering an empty line.
                    if (data.tags[idx].isNotBlank()) Text(data.tags[idx], color = textLo, style = Ds.type.secondary)
                    Text("Sector: $sn (${s.first}/${s.second} solved)", color = violet, style = Ds.type.secondary)
                    // The problem's slug, not its index, is passed to onOpen.
                    DsButton("Actions for this problem", { onOpen(data.slug[idx]) }, Modifier.padding(top = Ds.space.xs), DsButtonStyle.Tonal)
                }
            }
        }
    }
}
