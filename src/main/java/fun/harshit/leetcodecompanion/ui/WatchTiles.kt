/*
 * A fixed catalog of eight tile kinds, each with an id, a title and sample text, looked up by id.
 */
package `fun`.harshit.leetcodecompanion.ui

object WatchTiles {
    val all = listOf(
        TileKind("daily", "Daily problem", "Two Sum"),
        TileKind("streak", "Streak", "12 days"),
        TileKind("revision", "Revision due", "5 due"),
        TileKind("contest", "Contest", "in 2 h"),
        TileKind("queue", "Queue", "3 of 8"),
        TileKind("rating", "Rating", "1842"),
        TileKind("newq", "New questions", "4 new"),
        TileKind("pacer", "Pacer", "Ready"),
    )

    val ids = all.map { it.id }

    /**
     * A linear scan that returns the first match, or null for an unknown id.
     */
    fun kind(id: String): TileKind? = all.firstOrNull { it.id == id }
}
