package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsError
import `fun`.harshit.core.ds.DsLoading

private class LoadMoreButton(
    private val loadMore: () -> Unit,
    private val nextPage: MutableIntState,
    private val loading: MutableState<Boolean>,
    private val pageFailed: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Loads a page on entering composition and again each time nextPage changes.
        // The tail shows a spinner while loading, or a retry row if a page failed.
        LaunchedEffect(nextPage.intValue) { loadMore() }
        // loading is checked first, so the spinner replaces the error row when both are set.
        if (loading.value) {
            DsLoading()
        } else if (pageFailed.value) {
            // Retry clears pageFailed before calling loadMore, so the error row hides during the
            // new attempt.
            DsError(
                "Could not load more questions.",
                onRetry = {
                    pageFailed.value = false
                    loadMore()
                },
                retryLabel = "Stopped loading",
            )
        }
    }
}
