package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsChip

// One chip to clear the company filter, then at most 40 company chips (slug to display name).
@Composable
internal fun EloRatingCardCompanyChips(
    company: MutableState<String?>,
    companies: MutableState<List<Pair<String, String>>>,
) {
    // A null company means no filter.
    DsChip("All problems", company.value == null, { company.value = null })
    // Selection compares slugs, not names; duplicate slugs would show several chips selected at
    // once.
    companies.value.take(40).forEach { (slug, name) ->
        DsChip(name, company.value == slug, { company.value = slug })
    }
}
