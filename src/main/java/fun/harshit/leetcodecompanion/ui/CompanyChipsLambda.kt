/*
 * Shows companies from a shared JSON list as toggle chips, filtered by the shared query text; each
 * chip adds or removes its company's slug in the shared selection set, which other cards read.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsChip
import kotlinx.serialization.json.JsonElement

/**
 * Company chips whose name matches the search query, at most 24 of them.
 */
internal class CompanyChipsLambda(
    private val allCompaniesState: MutableState<List<JsonElement>>,
    private val companyQueryState: MutableState<String>,
    private val companiesState: MutableState<Set<String>>,
) {
    @Composable
    operator fun invoke() {
        // The match is a case-insensitive substring test on the name, and a missing name counts as
        // empty, so it matches only an empty query; filtering runs before take, so the cap counts
        // matches.
        val shown = allCompaniesState.value
            .filter { c -> (c.str("name") ?: "").contains(companyQueryState.value, ignoreCase = true) }
            .take(24)
        shown.forEach { c ->
            val slug = c.str("slug") ?: return@forEach
            val label = c.str("name") ?: slug
            val selected = slug in companiesState.value
            // Keyed on the state and slug so each chip keeps the same callback across
            // recompositions.
            val onToggleCompany: () -> Unit = remember(companiesState, slug) { { toggleCompany(companiesState, slug) } }
            DsChip(label, selected, onToggleCompany)
        }
    }

    companion object {

        private fun toggleCompany(companiesState: MutableState<Set<String>>, slug: String) {
            // Builds a new immutable set and assigns it, which is what makes readers recompose;
            // e.g. {"x"} toggled with "x" becomes {}.
            companiesState.value = if (slug in companiesState.value) companiesState.value - slug else companiesState.value + slug
        }
    }
}
