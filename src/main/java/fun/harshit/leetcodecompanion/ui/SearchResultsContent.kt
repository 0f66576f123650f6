/*
 * Picks which result state to show from the pager's error, loading and done flags, and asks the
 * pager for more items. All the filter states are passed in only so that the empty state's reset
 * action can hand them to resetFilters.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsEmpty
import `fun`.harshit.core.ds.DsError
import `fun`.harshit.core.ds.DsLoading
import `fun`.harshit.core.ds.DsShimmer

// Result states plus the infinite-scroll trigger, which re-runs whenever the list length
// or the applied filter version changes.
@Composable
internal fun SearchResultsContent(
    pager: Pager,
    filtersActive: Boolean,
    companies: MutableState<Set<String>>,
    recency: MutableState<Set<String>>,
    difficulty: MutableState<Set<String>>,
    solved: MutableState<String?>,
    ratingMin: MutableState<String>,
    ratingMax: MutableState<String>,
    topics: MutableState<List<String>>,
    words: MutableState<String>,
    anyWord: MutableState<Boolean>,
    sort: MutableState<String>,
    companyQuery: MutableState<String>,
    applied: MutableIntState,
) {
    // LaunchedEffect cancels the running call and starts a new one whenever either key changes.
    // Bumping applied therefore requests a load even when the item count stays the same.
    LaunchedEffect(pager.items.size, applied.intValue) { pager.more() }
    when {
        // Error takes precedence over the loading and empty states.
        pager.error != null ->
            DsError(pager.error!!, onRetry = { pager.retry() })
        // Loading with no items yet: shimmer placeholders.
        pager.loading && pager.items.isEmpty() -> DsShimmer(count = 4, h = Ds.space.xl)
        // Reached only when items already exist, so a plain indicator replaces the shimmer.
        pager.loading -> DsLoading()
        // The empty state needs both done and no items, so a list that is neither loading nor done
        // renders nothing here. The reset action appears only while filters are active.
        pager.done && pager.items.isEmpty() -> DsEmpty(
            icon = "🔍",
            title = "No matching problems",
            body = "Try fewer filters.",
            action = if (filtersActive) "Reset filters" else null,
            onAction = { resetFilters(companies, recency, difficulty, solved, ratingMin, ratingMax, topics, words, anyWord, sort, companyQuery, applied) },
        )
    }
}
