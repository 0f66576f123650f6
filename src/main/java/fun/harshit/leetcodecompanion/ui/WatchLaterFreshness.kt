/*
 * Shows the shared freshness label as one lazy-list item, using the timestamp, gutter and loading
 * flag fixed when the object is built.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import `fun`.harshit.core.ds.DsFreshness

/** List item with the shared freshness label only. */
internal class WatchLaterFreshness(
    private val updatedAt: Long,
    private val gutter: Dp,
    private val loading: Boolean,
) {
    /**
     * As an operator, the instance is called like a function from inside a lazy item, passing that
     * item's scope.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) = scope.run {
        // Only horizontal padding is set from the gutter, so the label's left and right edges
        // follow the list's gutter.
        DsFreshness(
            updatedAt = updatedAt,
            modifier = Modifier.padding(horizontal = gutter),
            loading = loading,
        )
    }
}
