/*
 * Holds the pieces of a review list. One is an "All caught up" empty state, which explains the 1,
 * 3, 7, 14, 30 day card schedule. The other is a "Coming up" section whose content slot renders
 * nothing.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsEmpty
import `fun`.harshit.core.ds.DsSection

internal object ComposableSingletonsMistakes {
    internal val lambda1: @Composable LazyItemScope.() -> Unit = {
        DsEmpty(
            glyph = "\uD83C\uDF89",
            title = "All caught up",
            body = "Nothing is due. Cards come back on a 1, 3, 7, 14, 30 day " +
                "schedule. New cards appear here when an exam attempt shows " +
                "a repeated weakness.",
        )
    }

    internal val lambda2: @Composable ColumnScope.() -> Unit = {}

    /**
     * DsSection receives lambda2 as its content, so this section is given no body content of its
     * own.
     */
    internal val lambda3: @Composable LazyItemScope.() -> Unit = {
        DsSection("Coming up", content = lambda2)
    }
}
