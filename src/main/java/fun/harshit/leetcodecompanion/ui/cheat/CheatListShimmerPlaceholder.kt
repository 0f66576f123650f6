/*
 * Draws a five-row shimmer placeholder as a lazy list item, using the list's horizontal margin.
 */
package `fun`.harshit.leetcodecompanion.ui.cheat

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import `fun`.harshit.core.ds.DsShimmer

internal class CheatListShimmerPlaceholder public constructor(
  public val margin: Dp,
) {
  @Composable
  public operator fun invoke(scope: LazyItemScope) {
    DsShimmer(rows = 5, modifier = Modifier.padding(horizontal = margin))
  }
}
