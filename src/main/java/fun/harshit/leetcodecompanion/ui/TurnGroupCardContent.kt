/*
 * Draws one conversation group as a heading line followed by one row per turn, in group.turns
 * order. Each row shows the turn's time, then either its text or a placeholder, then its source
 * badge when present. Masking is decided per line: hide turns it on, and reveal records which
 * lines were tapped open under the key "t" plus the turn id. Long-press passes ForgetScope.Line
 * with that id to onForget instead of acting here.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsBadge
import `fun`.harshit.core.ds.dsPressable
import `fun`.harshit.core.ds.textLo

@Composable
internal fun TurnGroupCard(
    group: TurnGroup, now: Long, hide: Boolean, reveal: RevealState,
    onForget: (ForgetScope) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
        // With start set and two turns the heading reads "Conversation from <time> · 2 lines".
        // With start null the "from" part becomes an empty string, giving "Conversation · 2
        // lines". Exactly one turn uses the singular "line".
        Text(
            text = "Conversation${group.start?.let { " from ${ambientTime(it, now)}" }.orEmpty()} " +
                "\u00B7 ${group.turns.size} ${if (group.turns.size == 1) "line" else "lines"}",
            modifier = Modifier.semantics { heading() },
            style = Ds.type.label,
            color = textLo,
        )
        group.turns.forEach { t ->
            // Tap reveals a hidden line, long-press forgets it.
            Row(verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
                modifier = Modifier.fillMaxWidth()
                    .clip(Ds.shape.small)
                    .dsPressable(
                        onClick = { reveal.show("t${t.id}") },
                        shape = Ds.shape.small,
                        onClickLabel = "Show text",
                        onLongClick = { onForget(ForgetScope.Line(t.id)) },
                        onLongClickLabel = "Forget this line",
                    )
                    .padding(vertical = Ds.space.xs),
            ) {
                // The minimum width keeps the text column at a steady offset when formatted times
                // differ in length.
                Text(
                    text = ambientTime(t.at, now),
                    style = Ds.type.caption,
                    color = textLo,
                    modifier = Modifier.widthIn(min = 40.dp),
                )
                // weight(1f) gives the text column all the width left after the time.
                Column(Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
                    // This key must match the one passed to reveal.show, or a tapped line would
                    // stay hidden. When hide is false, every line shows regardless of reveal.
                    if (hide && !reveal.shown("t${t.id}")) {
                        Text("Hidden. Tap to show.", style = Ds.type.body,
                            color = textLo, fontStyle = FontStyle.Italic)
                    } else {
                        Text(t.text, style = Ds.type.body)
                    }
                    // Source badge only.
                    t.source?.let { DsBadge(text = it, color = textLo) }
                }
            }
        }
    }
}
