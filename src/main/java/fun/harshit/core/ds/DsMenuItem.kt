package `fun`.harshit.core.ds

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * One row in a menu. [onClick] runs when the row is chosen; [danger] marks a
 * destructive action.
 *
 * [glyph] is an optional small leading mark drawn at the row's left edge.
 */
class DsMenuItem(
  val label: String,
  val onClick: () -> Unit,
  val danger: Boolean = false,
  val glyph: String? = null,
  /** Optional leading icon. */
  val icon: ImageVector? = null,
  /** Optional second line under the label. */
  val caption: String? = null,
)
