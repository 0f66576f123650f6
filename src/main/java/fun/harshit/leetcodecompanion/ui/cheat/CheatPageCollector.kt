package `fun`.harshit.leetcodecompanion.ui.cheat

import kotlinx.coroutines.flow.FlowCollector

/** Reports the card on an emitted page unless it is already the current one. */
internal class CheatPageCollector(private val cards: List<CheatCard>, private val currentId: String, private val onShow: (String) -> Unit) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Pages outside cards are ignored. The card already current is not reported again.
        cards.getOrNull(value)?.let { card -> if (card.id != currentId) onShow(card.id) }
    }
}
