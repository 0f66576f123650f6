package `fun`.harshit.leetcodecompanion.ui

/** A similar problem, with an optional similarity score. */
data class SimilarProblem(
    val uid: String,
    val platform: String,
    val slug: String,
    val title: String,
    val difficulty: String?,
    val tags: List<String>,
    val similarity: Float?,
)
