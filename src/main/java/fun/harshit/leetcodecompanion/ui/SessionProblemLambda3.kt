/*
 * Trailing slot of a session problem row. It shows a platform badge, a "Go" button that calls onGo
 * with the row's session index, and a watch-later button.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle

internal class SessionProblemLambda3(
    private val problem: SessionProblem,
    private val canEdit: Boolean,
    private val isCur: Boolean,
    private val onGo: (Int) -> Unit,
    private val i: Int,
    private val busy: Boolean
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Row holding the badge, the optional "Go" button and the watch-later button
        Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.xs), verticalAlignment = Alignment.CenterVertically) {
            PlatformBadge(problem.slug)
            // Go appears only when editing is allowed and the row is not the current problem.
            if (canEdit && !isCur) {
                // The callback is remembered per onGo and index.
                val onClick = remember(onGo, i) { { onGo(i) } }
                // The description uses the same 1-based number as the row's "#n" label and is
                // disabled while busy.
                DsButton("Go", onClick, style = DsButtonStyle.Ghost, enabled = !busy, contentDescription = "Go to problem ${i + 1}")
            }
            WatchLaterButton(problem.slug)
        }
    }
}
