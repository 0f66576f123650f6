package `fun`.harshit.leetcodecompanion.ui

/** A problem in a practice session. */
data class SessionProblem(
    val slug: String,
    val title: String,
    val difficulty: String?,
    val solved: Boolean,
)
