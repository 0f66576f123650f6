/*
 * Lets the user pick which sites the watch counts, where an empty selection means all sites. It
 * shows a shimmer while platforms is null, then chips for orphaned and known sites, a live count
 * line and a reset button. Every change goes through onChange as a whole new list.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsShimmer
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.violet

@Composable
internal fun ColumnScope.SitesContentBody(
    platforms: List<PlatformInfo>?,
    selected: List<String>,
    onChange: (List<String>) -> Unit,
) {
    Text(
        "Choose the sites your watch counts for streaks and the daily numbers. " +
            "With none chosen it counts all of them.",
        color = textLo,
        style = Ds.type.body,
    )
    val definitions = platforms
    if (definitions == null) {
        DsShimmer(lines = 2)
    } else {
        // The empty message appears only when no sites are known and none are selected. With no
        // known sites but a non-empty selection, the selected ids still show as orphan chips.
        if (definitions.isEmpty() && selected.isEmpty()) {
            Text(
                "No sites are switched on in the app yet.",
                color = textLo,
                style = Ds.type.secondary,
            )
        } else {
            // Any selected id no longer in the list first, shown by its upper-cased id, then the
            // known names, so a selected site that dropped out still shows and can be unticked.
            val known = definitions.map { it.id to it.name }
            // For example, if selected holds "x" and no platform has id "x", the pair ("x", "X")
            // comes first, so the chip reads "X".
            val orphans = selected
                .filter { s -> definitions.none { it.id == s } }
                .map { it to it.uppercase() }
            WatchWrap {
                SitesChipList(orphans + known, selected, onChange)
            }
        }
    }
    // Announced politely when the count changes.
    val countLabel = if (selected.isEmpty()) {
        "Counting all sites."
    } else {
        "Counting ${selected.size} ${if (selected.size == 1) "site" else "sites"}."
    }
    Text(
        text = countLabel,
        color = violet,
        style = Ds.type.label,
        modifier = Modifier.semantics {
            liveRegion = LiveRegionMode.Polite
        },
    )

    // The reset button shows only while something is selected, for example while the line reads
    // "Counting 2 sites.". It sends an empty list, which means all sites are counted.
    if (selected.isNotEmpty()) {
        DsButton(text = "Count all sites", onClick = { onChange(emptyList()) }, style = DsButtonStyle.Ghost)
    }
}
