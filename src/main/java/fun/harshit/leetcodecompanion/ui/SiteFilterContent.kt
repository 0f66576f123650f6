/*
 * Draws a row of filter chips bound to a shared nullable site id, where null means no filter;
 * tapping a chip writes its id into that state.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import `fun`.harshit.core.ds.DsChip

/** One chip per site, plus an "All sites" chip that clears the filter. */
private class SiteFilterContent(
  private val siteDelegate: MutableState<String?>,
  private val sites: List<String>,
) : @Composable (RowScope) -> Unit {
  @Composable
  override fun invoke(receiver: RowScope) {
    var site by siteDelegate
    DsChip("All sites", site == null, { site = null }, contentDescription = "All sites")
    // Each label comes from Sites.name, given the catalog name, which is null for ids missing from
    // PlatformCatalog.
    sites.forEach { id ->
      val name = Sites.name(id, PlatformCatalog.map[id]?.name)
      DsChip(
        name, site == id, { site = id },
        swatch = siteColor(id),
      )
    }
  }
}
