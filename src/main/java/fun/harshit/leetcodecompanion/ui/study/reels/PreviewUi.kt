package `fun`.harshit.leetcodecompanion.ui.study.reels

import `fun`.harshit.leetcodecompanion.study.reels.PreviewLesson

/** State of a lesson preview: the lesson shown, its place in the list, and busy/error/note status. */
data class PreviewUi(
    val lesson: PreviewLesson?,
    val position: Int,
    val total: Int,
    val busy: Boolean = false,
    val error: String? = null,
    val note: String? = null,
)
