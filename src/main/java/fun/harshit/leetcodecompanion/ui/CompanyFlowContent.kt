/*
 * Stacks a company search field above a chip flow. Typing writes the shared query state, and the
 * chips read that state to filter themselves, so each keystroke recomposes the list. Selection
 * changes flow through the shared company set instead.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.DsChipFlow
import `fun`.harshit.core.ds.DsSearchField
import kotlinx.serialization.json.JsonElement

internal class CompanyFlowContent(
    private val companyQueryState: MutableState<String>,
    private val allCompaniesState: MutableState<List<JsonElement>>,
    private val companiesState: MutableState<Set<String>>,
) {
    @Composable
    operator fun invoke() {
        // Remembered per state object so the field gets a stable callback.
        val onCompanyQuery: (String) -> Unit = remember(companyQueryState) {
            { v: String -> updateCompanyQuery(companyQueryState, v) }
        }
        DsSearchField(companyQueryState.value, onCompanyQuery, modifier = Modifier.fillMaxWidth(), placeholder = "Search companies")
        // A fresh CompanyChipsLambda is made each composition; it keeps no state of its own, only
        // the shared references, so recreating it loses nothing.
        DsChipFlow(content = { CompanyChipsLambda(allCompaniesState, companyQueryState, companiesState)() })
    }

    companion object {

        private fun updateCompanyQuery(companyQueryState: MutableState<String>, v: String) {
            companyQueryState.value = v
        }
    }
}
