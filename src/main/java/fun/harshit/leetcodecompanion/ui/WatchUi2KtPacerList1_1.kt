/*
 * Draws the list of saved interviews as tappable cards, followed by two buttons that add either a
 * preset coding interview or an empty one. Cards report the tapped timeline's id through onOpen.
 * The buttons never build a new document themselves: they hand onEdit a WatchDoc transform, and
 * onEdit applies it. The buttons and the limit caption all depend on the same canAddTimeline(tl)
 * check.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsEmpty
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.textLo

internal class WatchUi2KtPacerList1_1(
    private val tl: List<WatchTimeline>,
    private val onEdit: (WatchDoc.() -> WatchDoc) -> Unit,
    private val onOpen: (String) -> Unit,
    private val d: WatchDoc,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // An empty list shows the placeholder, and the add buttons below still render, so the
        // first interview can be created from this screen.
        if (tl.isEmpty()) {
            DsEmpty(
                icon = "⏱",
                title = "No interviews yet",
                body = "Add the ready-made coding interview, or make your own.",
            )
        }
        // Each card opens its timeline by id, and WatchUi2KtPacerList1_1_1_2 draws the card body
        // from the timeline and the whole document.
        for (t in tl) {
            DsCard(
                modifier = Modifier.padding(bottom = Ds.space.s),
                onClick = { onOpen(t.id) },
                content = {
                    WatchUi2KtPacerList1_1_1_2(
                        t,
                        d,
                    )(this)
                },
            )
        }

        // The transform reads this.timelines from whatever document onEdit applies it to, not from
        // the tl list this composable was built with.
        DsButton(
            text = "Add coding interview",
            onClick = {
                onEdit(fun WatchDoc.(): WatchDoc = this.withTimelines(WatchPresets.addCoding(this.timelines)))
            },
            modifier = Modifier.fillMaxWidth(),
            style = DsButtonStyle.Tonal,
            enabled = WatchPacerLogic.canAddTimeline(tl),
            icon = DsIcons.sparkle,
        )

        DsButton(
            text = "Add empty interview",
            onClick = {
                onEdit(fun WatchDoc.(): WatchDoc = this.withTimelines(WatchPacerLogic.addTimeline(this.timelines)))
            },
            modifier = Modifier.fillMaxWidth(),
            style = DsButtonStyle.Ghost,
            enabled = WatchPacerLogic.canAddTimeline(tl),
            icon = DsIcons.add,
        )
        // The caption shows exactly when both add buttons are disabled, because all three test the
        // same canAddTimeline(tl).
        if (!WatchPacerLogic.canAddTimeline(tl)) {
            Text(
                "12 interviews is the most.",
                color = textLo,
                style = Ds.type.caption,
            )
        }
    }
}
