/*
 * Passes the Ready load's at value to DsFreshness, inset by the gutter; load must be
 * QueuesLoad.Ready, or the cast throws ClassCastException.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import `fun`.harshit.core.ds.DsFreshness

@Composable
internal fun LazyItemScope.QueueListFreshnessItem(load: QueuesLoad, gutter: Dp) {
    DsFreshness((load as QueuesLoad.Ready).at, Modifier.padding(horizontal = gutter))
}
