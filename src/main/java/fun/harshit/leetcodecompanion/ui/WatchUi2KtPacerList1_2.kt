/*
 * Shows a short explanation and a card for picking the default interview. The stored default is
 * first checked against the current timelines, and the checked id is passed down so the rows can
 * mark the selection.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.textLo

internal class WatchUi2KtPacerList1_2(
    private val d: WatchDoc,
    private val tl: List<WatchTimeline>,
    private val onEdit: (WatchDoc.() -> WatchDoc) -> Unit,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The stored default only counts while it still names an existing timeline.
        val cur =
            if (d.defaultTimelineId != null && tl.any { it.id == d.defaultTimelineId }) {
                d.defaultTimelineId
            } else {
                // For example, if defaultTimelineId is "a" but tl holds only "b", cur becomes null
                // and the None row is checked, while the document still stores "a".
                null
            }
        Text(
            "The interview that starts when you tap Pacer on the watch.",
            color = textLo,
            style = Ds.type.secondary,
        )
        DsCard(
            content = { WatchUi2KtPacerList1_2_1(onEdit, tl, cur)(this) },
        )
    }
}
