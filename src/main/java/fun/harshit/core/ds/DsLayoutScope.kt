package `fun`.harshit.core.ds

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Spacing, content margin, header rhythm and width tokens layouts read from DS. */
object DsLayoutScope {

  /** Readable content ceiling when screens ask for it. */
  val readable: Dp = 640.dp

  // Row metrics.
  val leadingTile: Dp = 28.dp
  /**
   * barInline and tabBar below alias these row heights, so changing a row height moves them too.
   */
  val leadingIcon: Dp = 22.dp
  val rowOneLine: Dp = 52.dp
  val rowTwoLine: Dp = 58.dp
  val rowCompact: Dp = 44.dp
  val avatarList: Dp = 36.dp
  val avatarHeader: Dp = 48.dp
  val avatarProfile: Dp = 96.dp
  val barInline: Dp = rowCompact
  val tabBar: Dp = rowOneLine

  /** Major group gap. Always a space token. */
  val groupGap: Dp get() = Ds.space.xl

  /** Overline to screen-title rhythm. */
  val headerGap: Dp get() = Ds.space.s

  /** Start inset after a row leading. */
  fun rowInsetStart(margin: Dp, hasLeading: Boolean, leading: Dp = leadingTile): Dp =
    if (hasLeading) margin + leading + Ds.space.m else margin

  /** Horizontal content margin for a width class. */
  fun marginFor(w: DsWidth): Dp {
    // Read on every call, so margins follow whatever Look.p holds at that moment.
    val fx = Look.p.fx
    // The when is exhaustive over DsWidth, so a new width class will not compile until it gets a
    // margin.
    return when (w) {
      DsWidth.Compact -> fx.margin
      DsWidth.Medium -> fx.marginMedium
      DsWidth.Expanded -> fx.marginExpanded
    }
  }

  /** Horizontal content margin for the current width class. */
  @Composable
  fun margin(): Dp = marginFor(rememberDsWindow().width)
}
