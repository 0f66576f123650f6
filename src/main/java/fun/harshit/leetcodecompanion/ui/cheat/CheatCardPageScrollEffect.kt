/*
 * Watches a lazy list's first visible item index and feeds each change into a scroll collector,
 * which reports it to the controller after a delay.
 */
package `fun`.harshit.leetcodecompanion.ui.cheat

import androidx.compose.runtime.snapshotFlow
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal class CheatCardPageScrollEffect public constructor(
  public val st: LazyListState,
  public val controller: CheatController,
  public val card: CheatCard,
  public val categoryId: String?,
  public val starredOnly: Boolean,
) {
  public suspend operator fun invoke(scope: CoroutineScope) {
    // The flow emits when the index changes, and collect suspends for as long as the calling
    // coroutine runs.
    snapshotFlow { st.firstVisibleItemIndex }.collect(
      CheatCardPageScrollCollector(controller, card, categoryId, starredOnly),
    )
  }
}
