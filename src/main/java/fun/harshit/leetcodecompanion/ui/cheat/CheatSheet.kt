/*
 * Wraps a parsed sheet, lazily derives its category order and flat card list once, and scans them
 * linearly for id lookups.
 */
package `fun`.harshit.leetcodecompanion.ui.cheat

data class CheatSheet(val version: String?, val updatedAt: String?, val categories: List<CheatCategory>) {
  val ordered: List<CheatCategory> by lazy { CheatParse.ordered(categories) }
  val allCards: List<CheatCard> by lazy { ordered.flatMap { it.cards } }
  /**
   * Returns the first card with that id in ordered sequence, or null if there is none.
   */
  fun card(id: String): CheatCard? = allCards.firstOrNull { it.id == id }
  fun categoryOf(cardId: String): CheatCategory? = categories.firstOrNull { cat -> cat.cards.any { it.id == cardId } }
}
