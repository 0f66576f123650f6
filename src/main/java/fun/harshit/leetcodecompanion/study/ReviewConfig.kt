/*
 * Holds day intervals plus action strings for wrong and right outcomes.
 */
package `fun`.harshit.leetcodecompanion.study

data class ReviewConfig(
    val intervalsDays: List<Int>,
    val onWrong: String,
    val onRight: String,
) {
    companion object {
        /**
         * Six intervals, from 1 up to 60 days.
         */
        val DEFAULT = ReviewConfig(listOf(1, 3, 7, 14, 30, 60), "reset", "advance")
    }
}
