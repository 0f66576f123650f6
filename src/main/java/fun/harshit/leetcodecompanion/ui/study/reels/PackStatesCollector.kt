/*
 * Stores each emitted String-keyed pack-state map on the controller, replacing the previous map
 * whole rather than merging.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import `fun`.harshit.leetcodecompanion.study.reels.PackState
import kotlinx.coroutines.flow.FlowCollector

internal class PackStatesCollector(private val controller: ReelsController) :
  FlowCollector<Map<String, PackState>> {
  override suspend fun emit(value: Map<String, PackState>) {
    controller.packStates = value
  }
}
