/*
 * Renders one PhaseRow per segment of the timeline, followed by an Add phase button, a
 * coding-preset button and a caption about the phase limit. Every change is sent through upd with
 * onEdit and this timeline, wrapping a WatchPacerLogic or WatchPresets function of the timeline.
 * Each row's callbacks capture that row's index, so label, seconds, move, duplicate and remove all
 * target that position.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.textLo

// ── Segment rows ─────────────────────────────────────────────────────────────

internal class TimelineEditorPhases(
    private val timeline: WatchTimeline,
    private val onEdit: ((WatchDoc) -> WatchDoc) -> Unit,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        with(scope) {
            // The flags given to each row come from the whole timeline, so all rows share them:
            // size > 1 is false when there is only one phase. Label and seconds edits call
            // setSegment with a single named argument each, and the move callbacks pass -1 and 1
            // as the direction.
            timeline.segments.forEachIndexed { index, segment ->
                PhaseRow(
                    timeline.id,
                    index,
                    segment,
                    timeline.segments.size,
                    WatchPacerLogic.canAddSegment(timeline),
                    timeline.segments.size > 1,
                    { name -> upd(onEdit, timeline) { WatchPacerLogic.setSegment(it, index, label = name) } },
                    { seconds -> upd(onEdit, timeline) { WatchPacerLogic.setSegment(it, index, seconds = seconds) } },
                    { upd(onEdit, timeline) { WatchPacerLogic.moveSegment(it, index, -1) } },
                    { upd(onEdit, timeline) { WatchPacerLogic.moveSegment(it, index, 1) } },
                    { upd(onEdit, timeline) { WatchPacerLogic.duplicateSegment(it, index) } },
                    { upd(onEdit, timeline) { WatchPacerLogic.removeSegment(it, index) } },
                )
            }
            // Uses the same canAddSegment check that each row receives, so rows and this button
            // agree on when adding is allowed.
            DsButton(
                "Add phase",
                { upd(onEdit, timeline) { WatchPacerLogic.addSegment(it) } },
                Modifier.fillMaxWidth(),
                DsButtonStyle.Tonal,
                enabled = WatchPacerLogic.canAddSegment(timeline),
                leadingIcon = DsIcons.Add,
            )
            // This button has no enabled flag, so it is available at any phase count.
            // labelDescription names the phases that will replace the current ones.
            DsButton(
                "Use coding preset",
                { upd(onEdit, timeline) { WatchPresets.applyTo(it) } },
                Modifier.fillMaxWidth(),
                DsButtonStyle.Ghost,
                leadingIcon = DsIcons.Sparkle,
                labelDescription = "Use coding preset: replaces the phases with Understand the question, Discuss the approach, Write the code, Verify and complexity",
            )
            // This is the negation of Add phase's enabled check, so the caption shows exactly when
            // that button is disabled.
            if (!WatchPacerLogic.canAddSegment(timeline)) {
                Text("12 phases is the most.", color = textLo, style = Ds.type.caption)
            }
        }
    }
}
