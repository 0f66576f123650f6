/*
 * Builds the trailing content for one timeline row. When cur equals this timeline's id, it shows a
 * "Default" badge and a check side by side; otherwise it draws nothing. A null cur never matches,
 * because it is compared with the String id.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsBadge
import `fun`.harshit.core.ds.DsIcon
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.violet

internal class WatchUi2KtPacerList1_2_1_3_2(
    private val cur: String?,
    private val t: WatchTimeline,
) {
    @Composable
    operator fun invoke() {
        if (cur == t.id) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                DsBadge(label = "Default", color = violet)
                DsIcon(DsIcons.check, "Selected", tint = violet)
            }
        }
    }
}
