package `fun`.harshit.leetcodecompanion.study.reels

/**
 * A chapter: a slice of the timeline with its stage and title.
 */
data class Chapter(
    val id: String,
    val startMs: Long,
    val endMs: Long,
    val stage: Stage,
    val title: String,
)
