/*
 * Passes each feed state emitted by the collected flow straight to the controller's onFeedState,
 * which handles all interpretation.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import `fun`.harshit.core.suite.SwrState
import `fun`.harshit.leetcodecompanion.study.reels.ReelFeed
import kotlinx.coroutines.flow.FlowCollector

internal class FeedStateCollector(private val controller: ReelsController) :
  FlowCollector<SwrState<ReelFeed>> {
  override suspend fun emit(value: SwrState<ReelFeed>) {
    controller.onFeedState(value)
  }
}
