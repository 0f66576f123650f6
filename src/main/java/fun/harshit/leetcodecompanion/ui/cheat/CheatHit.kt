package `fun`.harshit.leetcodecompanion.ui.cheat

/** One search result: the card, its topic, and its score. */
data class CheatHit(val card: CheatCard, val category: CheatCategory, val score: Int)
