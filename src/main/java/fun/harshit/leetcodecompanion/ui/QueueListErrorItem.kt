/*
 * Shows a failed load's message with a retry action; load must be QueuesLoad.Failed, or the cast
 * throws ClassCastException.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsError

@Composable
internal fun LazyItemScope.QueueListErrorItem(load: QueuesLoad, onRetry: () -> Unit) {
    DsError((load as QueuesLoad.Failed).message, onRetry = onRetry)
}
