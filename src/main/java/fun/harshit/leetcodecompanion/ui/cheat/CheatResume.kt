package `fun`.harshit.leetcodecompanion.ui.cheat

/**
 * Where the screen comes back to, and which cards the list under the search bar shows.
 */
object CheatResume {

    /**
     * The list under the search bar. A blank query keeps the order of the scope
     * (starred cards, one category, or all cards); a query keeps the search's
     * rank order, limited to the cards in that scope.
     */
    fun listFor(
        sheet: CheatSheet,
        stars: Set<String>,
        categoryId: String?,
        starredOnly: Boolean,
        query: String,
    ): List<CheatCard> {
        val inScope = when {
            // Keeps the sheet's card order, not the order stars were added. Starred ids that match
            // no card drop out.
            starredOnly -> sheet.allCards.filter { it.id in stars }
            // An unknown category id gives an empty list, not all cards.
            categoryId != null -> sheet.ordered.firstOrNull { it.id == categoryId }?.cards ?: emptyList()
            else -> sheet.allCards
        }
        if (query.isBlank()) return inScope
        val allowed = inScope.map { it.id }.toSet()
        // Search runs over the whole sheet and is then narrowed, so the order is the search rank.
        // Example: search gives c, a, b and the scope holds a and c, so the result is c, a.
        return CheatSearch.search(sheet, query).map { it.card }.filter { it.id in allowed }
    }

    /**
     * Drop a saved position that no longer points at anything. The server can
     * move a card between categories or delete it, and restoring a dead pointer
     * is worse than restoring the top of the list.
     */
    fun valid(sheet: CheatSheet, p: CheatPosition): CheatPosition? {
        val cardId = p.cardId ?: return null
        val category = sheet.categoryOf(cardId) ?: return null
        // The card still exists but moved: keep it in view and follow it, so the
        // next save does not write back the stale category we just read.
        return if (p.categoryId != null && p.categoryId != category.id) p.copy(categoryId = category.id) else p
    }
}
