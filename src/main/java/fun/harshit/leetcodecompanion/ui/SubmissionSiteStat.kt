package `fun`.harshit.leetcodecompanion.ui

/**
 * Per-platform submission counts, taken from whichever response first yields any.
 */
data class SubmissionSiteStat(
    val platform: String,
    val submissions: Int,
    val accepted: Int,
    val solved: Int,
    val lastMs: Long?
)
