/*
 * Header item of a session list, with a progress dial beside the title, a one-line summary and a
 * difficulty breakdown, all read from one PracticeSession.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.TextLo

internal class SessionContentLambda1(
    private val gutter: Dp,
    private val s: PracticeSession,
    private val title: String
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(p0: LazyItemScope) {
        // Row: dial on the left, title and summary column on the right
        Row(
            Modifier.padding(horizontal = gutter),
            horizontalArrangement = Arrangement.spacedBy(Ds.space.m),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The dial receives done and total as they are and sizes itself to the design system's
            // row height.
            ProgressDial(s.done, s.total, size = Ds.size.row)
            // Weight with fill makes the text column take all row width left after the dial and
            // spacing.
            Column(Modifier.weight(1f, true), verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
                // Marks the title as a heading for accessibility services
                Text(title, Modifier.semantics { heading() }, style = Ds.type.heading)
                // Streak parts are appended only when positive, for example done 3, total 10,
                // currentStreak 2 and bestStreak 5 give "3 of 10 done · streak 2 (best 5)", while
                // a current streak of 0 gives "3 of 10 done (best 5)".
                val builder = StringBuilder()
                builder.append("${s.done} of ${s.total} done")
                if (s.currentStreak > 0) {
                    builder.append(" \u00b7 streak ${s.currentStreak}")
                }
                if (s.bestStreak > 0) {
                    builder.append(" (best ${s.bestStreak})")
                }
                // Rendered in the low-emphasis text colour so the title stays dominant.
                Text(builder.toString(), color = TextLo, style = Ds.type.secondary)
                // The per-difficulty counts are passed on unchanged for drawing.
                DifficultySegments(s.byDifficulty)
            }
        }
    }
}
