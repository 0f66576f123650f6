/*
 * Draws the error card for a lazy-list item when commands fail to load, and its retry action calls
 * the given refresh callback.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsError

internal class CommandsErrorContent(
    private val commandsError: String?,
    private val onRefresh: Function0<Unit>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // A null commandsError shows an empty message but keeps the card.
        DsError(
            message = commandsError ?: "",
            onRetry = onRefresh,
            title = "Could not load commands",
        )
    }
}
