/*
 * Draws a static help panel that explains the watch's vibration code. It starts with a heading,
 * then low-emphasis body lines cover moving between phases, the 50%, 90% and 100% timer buzzes,
 * and overtime. A caption at the end notes that there is no sound. Nothing here reads state, and
 * all of the text is fixed.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.textLo

@Composable
internal fun HowToPanelContent() {
    val type = Ds.type
    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
        // The semantics heading flag lets screen readers announce this line as a heading and jump
        // to it.
        Text(
            "The buzz code",
            style = type.heading,
            modifier = Modifier.semantics { heading() }
        )
        Text(
            "Each phase has its own timer. The watch never moves on by itself. Double-tap the watch, or tap Next phase here. After the last phase you start phase 1 of the next question. Only Stop ends the interview.",
            color = textLo,
            style = type.body
        )
        Text(
            "Moving on: the phase number in short buzzes. Phase 3 is 3 short buzzes.",
            color = textLo,
            style = type.body
        )
        Text("Timer at 50%: 1 buzz.", color = textLo, style = type.body)
        Text("Timer at 90%: 2 buzzes.", color = textLo, style = type.body)
        Text(
            "Timer at 100%: 3 long buzzes. Then overtime counts up until you move on.",
            color = textLo,
            style = type.body
        )
        Text("The screen stays on during the interview.", color = textLo, style = type.body)
        // The caption style sets the no-sound note apart as a footnote under the body lines.
        Text("Vibration only, no sound.", color = textLo, style = type.caption)
    }
}
