/*
 * Shows a loading placeholder of three shimmer items for the command log.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsShimmer

@Composable
internal fun CommandLogShimmer() {
    DsShimmer(count = 3)
}
