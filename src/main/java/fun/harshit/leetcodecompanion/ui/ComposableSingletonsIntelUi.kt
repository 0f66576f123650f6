/*
 * Holds a four-line shimmer placeholder, an extra-large list spacer and an empty column body. Each
 * one is kept as a single lambda instance.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsShimmer

internal object ComposableSingletonsIntelUi {
    internal val lambda1: @Composable ColumnScope.() -> Unit = { DsShimmer(lines = 4) }

    /**
     * Padding of Ds.space.xl on all sides of an empty Spacer gives it a height of twice xl.
     */
    internal val lambda2: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.padding(Ds.space.xl))
    }

    internal val lambda3: @Composable ColumnScope.() -> Unit = {}
}
