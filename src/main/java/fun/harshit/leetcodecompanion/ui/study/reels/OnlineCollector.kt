/*
 * Copies each emitted Boolean into the controller's online field, replacing the previous value.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import kotlinx.coroutines.flow.FlowCollector

internal class OnlineCollector(private val controller: ReelsController) :
  FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    controller.online = value
  }
}
