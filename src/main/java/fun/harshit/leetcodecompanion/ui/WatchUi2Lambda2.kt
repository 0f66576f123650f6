/*
 * Shows a loading placeholder of four shimmer items for the watch screen.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsShimmer

@Composable
internal fun WatchScreenShimmer() {
    DsShimmer(count = 4)
}
