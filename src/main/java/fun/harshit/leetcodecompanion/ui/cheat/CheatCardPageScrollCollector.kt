/*
 * Waits half a second on each scroll value it receives, then reports it to the controller with the
 * card, category and starred filter this collector was built with.
 */
package `fun`.harshit.leetcodecompanion.ui.cheat

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class CheatCardPageScrollCollector public constructor(
  public val controller: CheatController,
  public val card: CheatCard,
  public val categoryId: String?,
  public val starredOnly: Boolean,
) : FlowCollector<Int> {
  override suspend fun emit(value: Int) {
    // The wait runs before every report and collection is sequential, so each value reaches the
    // controller no sooner than 500 ms after it arrives.
    delay(500)
    // The received value is passed through unchanged as px.
    controller.scrolled(
      cardId = card.id,
      categoryId = categoryId,
      starredOnly = starredOnly,
      px = value,
    )
  }
}
