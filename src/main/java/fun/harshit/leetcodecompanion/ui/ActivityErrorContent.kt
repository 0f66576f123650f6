/*
 * Draws the error card for a lazy-list item when activity fails to load, and its retry action
 * calls the given refresh callback.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsError

internal class ActivityErrorContent(
    private val error: String?,
    private val onRefresh: Function0<Unit>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // A null error shows an empty message instead of hiding the card.
        DsError(
            message = error ?: "",
            onRetry = onRefresh,
            title = "Could not load activity",
        )
    }
}
