/*
 * Adapts a sheet's column slot to ConnectedSitesContent, passing the current accounts state and
 * the clock, and turning a refresh tap into an increment of the shared nonce.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State

private class ConnectedSitesSheetContent(
  private val stateDelegate: State<AccountsState>,
  private val nonceDelegate: MutableIntState,
) : @Composable (ColumnScope) -> Unit {
  @Composable
  override fun invoke(receiver: ColumnScope) {
    // The time is read during composition, so it only changes when this recomposes.
    ConnectedSitesContent(
      state = stateDelegate.value,
      onRefresh = { nonceDelegate.intValue = nonceDelegate.intValue + 1 },
      nowMs = System.currentTimeMillis(),
    )
  }
}
