/*
 * Lists each loaded lesson as a row with a play icon and chevron; tapping a row passes that lesson
 * to onOpen. Every row formats its detail line with the same now value, so all rows share one
 * timestamp.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsGroupRow
import `fun`.harshit.leetcodecompanion.study.reels.PreviewLesson
import `fun`.harshit.leetcodecompanion.study.reels.ReviewFormat

// One tappable row per lesson.
internal class ReviewLessonList(
    private val state: ReviewListState.Loaded,
    private val now: Long,
    private val onOpen: (PreviewLesson) -> Unit
) {

    @Composable
    fun Content() {
        for (lesson in state.lessons) {
            // Keyed on onOpen and lesson, so each row keeps a stable click lambda that is rebuilt
            // only when the callback or lesson changes.
            val onClick = remember(onOpen, lesson) { { onOpen(lesson) } }
            // Blank lines are dropped before joining, so a lesson with one non-blank line gets a
            // one-line subtitle with no stray newline.
            DsGroupRow(
                title = lesson.item.title,
                subtitle = listOf(
                    ReviewFormat.problemLine(lesson),
                    ReviewFormat.detailLine(lesson, now)
                ).filterNot { it.isBlank() }.joinToString("\n"),
                leading = { Icon(Icons.Filled.PlayArrow, contentDescription = null) },
                chevron = true,
                onClick = onClick
            )
        }
    }
}
