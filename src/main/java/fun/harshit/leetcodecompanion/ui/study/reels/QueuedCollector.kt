/*
 * Writes each emitted Int into the controller's queued field, overwriting the previous value.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import kotlinx.coroutines.flow.FlowCollector

internal class QueuedCollector(private val controller: ReelsController) : FlowCollector<Int> {
  override suspend fun emit(value: Int) {
    controller.queued = value
  }
}
