/*
 * Holds one queue's summary: identity, timestamps, status flags, progress counts and
 * per-difficulty tallies, and marks the watch-later queue by its fixed id.
 */
package `fun`.harshit.leetcodecompanion.ui

/**
 * Equality and copy() use only the constructor fields; isWatchLater is derived from id.
 */
data class QueueSummary(
    val id: String,
    val name: String,
    val named: Boolean,
    val createdAt: Long?,
    val lastActivityAt: Long?,
    val active: Boolean,
    val archived: Boolean,
    val live: Boolean,
    val mine: Boolean,
    val currentIndex: Int?,
    val current: String?,
    val total: Int,
    val done: Int,
    val byDifficulty: Map<String, DiffCount>,
) {
    /** True for the built-in watch-later queue. */
    val isWatchLater: Boolean get() = id == "practice_watchlater"
}
