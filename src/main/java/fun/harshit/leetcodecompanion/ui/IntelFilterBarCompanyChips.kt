package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsChip

/**
 * Active company filter chips in IntelFilterBar. Each chip shows the company name; clicking it removes that company
 * from the filters.
 */
private class IntelFilterBarCompanyChips(
    private val filters: IntelFilters,
    private val state: IntelState,
    private val names: Map<String, String>,
) {

    @Composable
    operator fun invoke() {
        // One selected chip per entry, in filters.companies order; remember keyed on state and
        // name rebuilds the click handler only when either changes.
        filters.companies.forEach { name ->
            DsChip(
                nameOf(names, name) + " ×",
                true,
                remember(state, name) { { removeCompanyFilter(state, name) } },
                contentDescription = "Remove " + nameOf(names, name),
            )
        }
    }

    companion object {
        // Filters without the given company; applied by the chip's click handler.
        private fun withoutCompany(filters: IntelFilters, c: String) =
            filters.copy(companies = filters.companies - c)

        /**
         * Removing a company that is already absent leaves the filters unchanged.
         */
        private fun removeCompanyFilter(state: IntelState, c: String) {
            state.update(true) { withoutCompany(it, c) }
        }
    }
}
