package `fun`.harshit.core.ds

import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density

/**
 * Marker parent data that identifies a child as a DS chip.
 */
internal object DsChipTag : ParentDataModifier {
  /**
   * This discards incoming parent data, so the child carries only this marker.
   */
  override fun Density.modifyParentData(parentData: Any?): Any = this@DsChipTag
}
