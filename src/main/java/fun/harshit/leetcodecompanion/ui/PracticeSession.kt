/*
 * Holds one practice session's state as plain values: its flags, progress counts, the current
 * problem and streaks, skipped slugs, the problem queue and per-difficulty counts.
 */
package `fun`.harshit.leetcodecompanion.ui

data class PracticeSession(
    val id: String,
    val name: String,
    val archived: Boolean,
    val live: Boolean,
    val active: Boolean,
    val total: Int,
    val done: Int,
    val currentIndex: Int,
    val currentSlug: String?,
    val currentStreak: Int,
    val bestStreak: Int,
    val skipped: Set<String>,
    val queue: List<SessionProblem>,
    val byDifficulty: Map<String, DiffCount>,
)
