/*
 * Renders the company filter as a chart card whose body is a CompanyFlowContent built on the same
 * three shared states, so picks made inside the card show up in the subtitle on the next
 * recomposition.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.serialization.json.JsonElement

internal class CompanyChartCardContent(
    private val companiesState: MutableState<Set<String>>,
    private val companyQueryState: MutableState<String>,
    private val allCompaniesState: MutableState<List<JsonElement>>,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        ChartCard(
            title = "Company",
            subtitle = if (companiesState.value.isEmpty()) "Any company" else companiesState.value.joinToString(", "),
            content = { CompanyFlowContent(companyQueryState, allCompaniesState, companiesState)() },
        )
    }
}
