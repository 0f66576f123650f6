package `fun`.harshit.leetcodecompanion.study.reels

/** One approach and its complexity. */
data class Approach(
    val name: String,
    val time: String,
    val space: String,
    val note: String,
    val better: Boolean,
)
