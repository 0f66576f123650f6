/*
 * Shows the status area under the catalog feed and requests more items as the list grows or the
 * filter changes. At most one slot appears, chosen by priority; with no error, loading finished
 * and items present, nothing is drawn.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsEmpty
import `fun`.harshit.core.ds.DsError
import `fun`.harshit.core.ds.DsLoading
import `fun`.harshit.core.ds.DsShimmer

/** Feed state: load-more trigger plus load, error, and empty slots. */
@Composable
internal fun CatalogResultsContent(
    items: List<CatalogProblem>,
    filter: CatalogFilter,
    loading: Boolean,
    done: Boolean,
    error: String?,
    onReset: () -> Unit,
    onRetry: () -> Unit,
    onLoadMore: () -> Unit,
) {
    // Runs on first composition and again whenever the item count or filter changes, such as 20 to
    // 40 items; it checks neither loading nor done, so any guarding is left to onLoadMore.
    LaunchedEffect(items.size, filter) { onLoadMore() }
    when {
        error != null -> DsError(error, onRetry = onRetry)
        // Shimmer covers only the first page; once items exist, a spinner shows beneath them
        // instead.
        loading && items.isEmpty() -> DsShimmer(rows = 4, height = Ds.space.xl)
        loading -> DsLoading()
        // Requires done, so an empty list before its first load never shows this message.
        done && items.isEmpty() -> DsEmpty(
            icon = "🔍",
            title = "No matching problems",
            body = "Try another site or fewer filters.",
            actionLabel = if (filter.active) "Reset filters" else null,
            onAction = onReset,
        )
    }
}
