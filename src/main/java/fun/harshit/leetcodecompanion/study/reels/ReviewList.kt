package `fun`.harshit.leetcodecompanion.study.reels

/**
 * Small pure list helpers for the review queue.
 */
object ReviewList {
    /** Find the lesson on screen by id in a refreshed list, or fall back to the old position clamped. */
    fun indexAfterRefresh(fresh: List<PreviewLesson>, currentId: String, oldIndex: Int): Int =
        fresh.indexOfFirst { it.item.id == currentId }.takeIf { it >= 0 }
            ?: oldIndex.coerceIn(0, (fresh.size - 1).coerceAtLeast(0))

    /** Drop the lesson with this key and pick the position to show next (the one after, or the last). */
    fun without(list: List<PreviewLesson>, key: String): Pair<List<PreviewLesson>, Int> {
        val index = list.indexOfFirst { it.key == key }
        // An unknown key returns the list unchanged and shows position 0.
        if (index < 0) return list to 0
        val next = list.filterIndexed { i, _ -> i != index }
        // Removing index 1 of three shows index 1, the lesson that followed. Removing index 2
        // shows the new last. An emptied list gives 0.
        return next to index.coerceAtMost((next.size - 1).coerceAtLeast(0))
    }
}
