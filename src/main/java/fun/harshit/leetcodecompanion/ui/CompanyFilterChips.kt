/*
 * Shows one chip per quick-pick company slug, marked selected when the slug is in
 * filters.companies, and tapping it toggles the slug through state.update. An empty names map
 * shows every QUICK slug; otherwise slugs absent from names are hidden.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsChip

@Composable
internal fun CompanyFilterChips(
    names: Map<String, String>,
    filters: IntelFilters,
    state: IntelState
) {
  QUICK.filter { slug -> names.isEmpty() || slug in names }.forEach { slug ->
    val label = nameOf(names, slug)
    val selected = slug in filters.companies
    // Toggles the company, keeping at most 8 selected.
    val onClick: () -> Unit = remember(state, slug) {
      {
        // The new slug goes last, so with eight already selected take(8) drops it and the tap
        // changes nothing.
        state.update(true) { f ->
          f.copy(companies = if (slug in f.companies) f.companies - slug else (f.companies + slug).take(8))
        }
      }
    }
    DsChip(text = label, selected = selected, onClick = onClick)
  }
}
