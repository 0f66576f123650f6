/*
 * Binds a full-width search field to filter.q and passes each edit to onQuery; the shown text
 * changes only when the caller updates the filter.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.DsSearchField

/** Full-width search field. */
@Composable
internal fun CatalogSearchContent(filter: CatalogFilter, onQuery: (String) -> Unit) {
    DsSearchField(filter.q, onQuery, Modifier.fillMaxWidth(), "Search every site")
}
