/*
 * Models the review lesson list as loading, loaded with its lessons, or failed with an error
 * message.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import `fun`.harshit.leetcodecompanion.study.reels.PreviewLesson

sealed class ReviewListState {
    object Loading : ReviewListState()
    data class Loaded(val lessons: List<PreviewLesson>) : ReviewListState()
    data class Error(val message: String) : ReviewListState()
}
