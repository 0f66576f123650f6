/*
 * Builds a row of chips tied to one immutable SubmissionFilter. Each click copies the filter with
 * only its site field changed and hands the copy to onFilter, so the other filter fields are kept.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsChip

// Site filter chips: one that clears the site filter, then one per site, each tinted
// with the site's color.
internal class SubmissionSiteChips(
    private val filter: SubmissionFilter,
    private val onFilter: (SubmissionFilter) -> Unit,
    private val sites: List<String>,
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(scope: RowScope) {
        // The lambda is keyed on onFilter and filter so it is rebuilt when the filter changes.
        // Otherwise a click would copy an old filter.
        val onAll = remember(onFilter, filter) { { clearSiteFilter(onFilter, filter) } }
        DsChip(
            text = "All sites",
            selected = filter.site == null,
            onClick = onAll,
            contentDescription = "All sites",
        )
        // Chips follow the order of sites. A chip shows as selected when its id equals
        // filter.site.
        for (siteId in sites) {
            // site is null when the id is not in PlatformCatalog.map, and that null is passed on
            // as the name.
            val site = PlatformCatalog.map[siteId]
            val onSite = remember(onFilter, filter, siteId) { { filterBySite(onFilter, filter, siteId) } }
            DsChip(
                text = Sites.name(siteId, site?.name),
                selected = filter.site == siteId,
                onClick = onSite,
                leadingDot = siteColor(siteId),
            )
        }
    }

    companion object {
        /**
         * Setting site to null is what marks "All sites" as selected on the next composition.
         */
        private fun clearSiteFilter(onFilter: (SubmissionFilter) -> Unit, filter: SubmissionFilter) =
            onFilter(filter.copy(site = null))

        private fun filterBySite(onFilter: (SubmissionFilter) -> Unit, filter: SubmissionFilter, siteId: String) =
            onFilter(filter.copy(site = siteId))
    }
}
