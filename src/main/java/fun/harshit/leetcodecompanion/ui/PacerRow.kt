/*
 * Lays out one timeline as a row. The text column takes weight 1f, so it fills whatever width the
 * optional badge and the trailing chevron leave. The length is formatted by
 * WatchPacerLogic.totalText.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsBadge
import `fun`.harshit.core.ds.DsIcon
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.violet

/** A timeline row: the name, how long it runs, and a Default badge when it is the default. */
@Composable
internal fun PacerRow(t: WatchTimeline, doc: WatchDoc) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Column(
            Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(Ds.space.xs)
        ) {
            // A blank or whitespace-only name is shown as Untitled, and the stored name stays as
            // it is.
            Text(if (t.name.isBlank()) "Untitled" else t.name, style = Ds.type.heading)
            // Only exactly one segment reads "phase". Zero, two or more read "phases", so three
            // segments give "3 phases · " followed by the total.
            Text(
                "${t.segments.size} ${if (t.segments.size == 1) "phase" else "phases"} · ${WatchPacerLogic.totalText(t.totalSeconds)}",
                color = textLo, style = Ds.type.secondary,
            )
        }
        // The badge appears only when this timeline's id equals doc.defaultTimelineId.
        if (t.id == doc.defaultTimelineId) DsBadge(text = "Default", color = violet)
        DsIcon(DsIcons.ChevronRight, null, tint = textLo)
    }
}
