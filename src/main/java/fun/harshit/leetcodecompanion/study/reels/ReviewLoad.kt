/*
 * Models a preview fetch as either loaded lessons or an error message.
 */
package `fun`.harshit.leetcodecompanion.study.reels

/** The preview fetch outcome. */
sealed class ReviewLoad {
    data class Loaded(val lessons: List<PreviewLesson>) : ReviewLoad()
    data class Error(val message: String) : ReviewLoad()
}
