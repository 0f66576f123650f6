package `fun`.harshit.leetcodecompanion.ui

/**
 * The Home screen's read-only numbers.
 */
data class HomeSummary(
    val solvedToday: Int,
    val byPlatform: Map<String, Int>,
    val streak: Int?,
    val bestStreak: Int?,
    val revisionDue: Int?,
)
