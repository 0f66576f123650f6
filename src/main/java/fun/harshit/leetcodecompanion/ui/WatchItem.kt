package `fun`.harshit.leetcodecompanion.ui

/**
 * One row of the **Watch later** list: a problem's [slug], its [title] and, when known, its
 * [difficulty], [solved] state and [url].
 */
data class WatchItem(
    val slug: String,
    val title: String,
    val difficulty: String?,
    val solved: Boolean,
    val url: String?,
)
