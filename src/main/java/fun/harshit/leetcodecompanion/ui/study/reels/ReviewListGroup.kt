/*
 * Wraps the loaded lesson rows in an inset group whose header counts waiting lessons, using the
 * singular only for exactly one: 0 gives "0 lessons waiting", 1 gives "1 lesson waiting".
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsInsetGroup
import `fun`.harshit.leetcodecompanion.study.reels.PreviewLesson

// The lesson rows under an inset-grouped header.
private class ReviewListGroup(
    private val state: ReviewListState.Loaded,
    private val now: Long,
    private val onOpen: (PreviewLesson) -> Unit
) {

    @Composable
    operator fun invoke() {
        val count = state.lessons.size
        val header = if (count == 1) "1 lesson waiting" else "$count lessons waiting"
        DsInsetGroup(header = header) { ReviewLessonList(state, now, onOpen).Content() }
    }
}
