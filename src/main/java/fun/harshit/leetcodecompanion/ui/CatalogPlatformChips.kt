/*
 * Shows a full-width row of site chips: an "All sites" chip first, then one chip per SiteEntry in
 * list order, each tinted by siteColor and toggled through its id.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.DsChip
import `fun`.harshit.core.ds.DsChipRow

/** One chip per site, colored by site, plus an "All sites" reset. */
@Composable
internal fun CatalogPlatformChips(
    filter: CatalogFilter,
    sites: List<SiteEntry>,
    onTogglePlatform: (String) -> Unit,
    onClearPlatforms: () -> Unit,
) {
    DsChipRow(Modifier.fillMaxWidth()) {
        // Selected only when no platform is chosen, so an empty set stands for every site; tapping
        // hands clearing to the caller.
        DsChip("All sites", filter.platforms.isEmpty(), onClearPlatforms, cd = "All sites")
        for (site in sites) {
            DsChip(
                label = site.name,
                selected = site.id in filter.platforms,
                onClick = { onTogglePlatform(site.id) },
                dot = siteColor(site.id),
                cd = site.name,
            )
        }
    }
}
