/*
 * Marks the "None" row with a violet check only when cur is null, meaning no existing timeline is
 * the default.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsIcon
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.violet

internal class WatchUi2KtPacerList1_2_1_1(
    private val cur: String?,
) {
    @Composable
    operator fun invoke() {
        if (cur == null) {
            DsIcon(DsIcons.check, "Selected", tint = violet)
        }
    }
}
