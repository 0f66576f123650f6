/*
 * Renders the action controls for one timeline: a default-interview switch, then a wrapped group
 * of Duplicate, Move up, Move down and Delete buttons. Each change is sent to onEdit as a function
 * from WatchDoc to WatchDoc, built with the WatchPacerLogic helpers. Delete edits nothing and only
 * sets the shared confirmDelete state.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsSwitchRow

internal class TimelineEditorActions(
    private val doc: WatchDoc,
    private val timeline: WatchTimeline,
    private val onEdit: ((WatchDoc) -> WatchDoc) -> Unit,
    private val confirmDelete: MutableState<Boolean>,
) {

    private var confirmDeleteValue: Boolean
        get() = confirmDelete.value
        set(value) {
            confirmDelete.value = value
        }

    @Composable
    operator fun invoke(scope: ColumnScope) {
        with(scope) {
            // The switch is on only when this timeline is the default. Turning it off stores null,
            // which clears the default instead of picking another timeline.
            DsSwitchRow(
                "Default interview",
                doc.defaultTimelineId == timeline.id,
                { isDefault -> onEdit { d -> d.withDefaultTimeline(if (isDefault) timeline.id else null) } },
            )
            WatchWrap {
                // The edits read timelines from the d passed in by onEdit, while the enabled flags
                // read the captured doc.
                DsButton(
                    "Duplicate",
                    { onEdit { d -> d.withTimelines(WatchPacerLogic.duplicateTimeline(d.timelines, timeline.id)) } },
                    style = DsButtonStyle.Tonal,
                    enabled = WatchPacerLogic.canAddTimeline(doc.timelines),
                    leadingIcon = DsIcons.Add,
                )
                // With timelines [A, B, C], A can't move up (-1) but B can. On an empty list,
                // firstOrNull gives null, which differs from a non-null id, so the button stays
                // enabled.
                DsButton(
                    "Move up",
                    { onEdit { d -> d.withTimelines(WatchPacerLogic.moveTimeline(d.timelines, timeline.id, -1)) } },
                    style = DsButtonStyle.Tonal,
                    enabled = doc.timelines.firstOrNull()?.id != timeline.id,
                    leadingIcon = DsIcons.ChevronUp,
                )
                DsButton(
                    "Move down",
                    { onEdit { d -> d.withTimelines(WatchPacerLogic.moveTimeline(d.timelines, timeline.id, 1)) } },
                    style = DsButtonStyle.Tonal,
                    enabled = doc.timelines.lastOrNull()?.id != timeline.id,
                    leadingIcon = DsIcons.ChevronDown,
                )
                // Deletion needs a second step: this sets confirmDelete, and whoever owns that
                // MutableState acts on it.
                DsButton(
                    "Delete",
                    { confirmDeleteValue = true },
                    style = DsButtonStyle.Ghost,
                    leadingIcon = DsIcons.Delete,
                )
            }
        }
    }
}
