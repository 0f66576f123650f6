/*
 * Rereads saved ids and today's done ids through controller.local whenever the collected Int flow
 * emits.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import kotlinx.coroutines.flow.FlowCollector

internal class SavedAndDoneIdsCollector(private val controller: ReelsController) : FlowCollector<Int> {
  /**
   * The emitted value itself is unused; it only triggers the reload.
   */
  override suspend fun emit(value: Int) {
    controller.savedIds = controller.local.savedIds()
    controller.doneIds = controller.local.doneToday(controller.date)
  }
}
