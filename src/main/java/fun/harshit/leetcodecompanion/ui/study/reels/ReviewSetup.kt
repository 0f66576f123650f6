package `fun`.harshit.leetcodecompanion.ui.study.reels

import `fun`.harshit.leetcodecompanion.study.reels.PreviewLesson

/**
 * Setup for a review: the lesson list, the id to start on, and the callbacks for
 * changing the start point and for an empty list.
 */
class ReviewSetup(
    val lessons: List<PreviewLesson>,
    val startId: String,
    val onChanged: (key: String) -> Unit,
    val onEmpty: () -> Unit,
)
