package `fun`.harshit.leetcodecompanion.ui

/** One catalog row. */
data class CatalogProblem(
    val uid: String,
    val platform: String,
    val slug: String,
    val title: String,
    val difficulty: String?,
    val rating: Int?,
    val tags: List<String>,
    val url: String?,
    val solved: Boolean,
    val companies: List<String>,
)
