/*
 * Shows a shimmer placeholder inset horizontally by the gutter, always passing the fixed values 5
 * and Ds.space.xl straight to DsShimmer.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsShimmer

@Composable
internal fun LazyItemScope.QueueListShimmerItem(gutter: Dp) {
    DsShimmer(Modifier.padding(horizontal = gutter), 5, Ds.space.xl)
}
