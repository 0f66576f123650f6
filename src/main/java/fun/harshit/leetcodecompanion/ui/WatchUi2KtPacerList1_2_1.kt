/*
 * Lists a "None" row and then one row per timeline. Tapping a row sends onEdit a transform that
 * sets the default timeline to that row's id, or to null for None. Each row's trailing content
 * compares its id with cur to decide whether to show the selection mark.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsListRow

internal class WatchUi2KtPacerList1_2_1(
    private val onEdit: (WatchDoc.() -> WatchDoc) -> Unit,
    private val tl: List<WatchTimeline>,
    private val cur: String?,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        DsListRow(
            title = "None (choose on the watch)",
            content = { WatchUi2KtPacerList1_2_1_1(cur)() },
            onClick = {
                onEdit(fun WatchDoc.(): WatchDoc = this.withDefaultTimeline(null))
            },
        )
        // A blank name is shown as "Untitled". A timeline with one segment reads "1 phase · "
        // followed by totalText, and three segments give "3 phases".
        for (t in tl) {
            DsListRow(
                title = t.name.ifBlank { "Untitled" },
                supporting =
                    "${t.segments.size} " +
                        (if (t.segments.size == 1) "phase" else "phases") + " · " +
                        WatchPacerLogic.totalText(t.totalSeconds),
                content = { WatchUi2KtPacerList1_2_1_3_2(cur, t)() },
                onClick = {
                    onEdit(fun WatchDoc.(): WatchDoc = this.withDefaultTimeline(t.id))
                },
            )
        }
    }
}
