/*
 * Shows at most the first eight weak entries as disabled, unselected chips whose taps do nothing.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsChip

private class OverviewWeakChips(
  private val weak: List<String>,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    weak.take(8).forEach { t -> DsChip(t, selected = false, onClick = {}, enabled = false) }
  }
}
