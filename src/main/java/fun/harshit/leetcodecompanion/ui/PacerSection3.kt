/*
 * Renders a TargetPicker for ctl, reading via pacerSectionLambda14 and handing each picked value
 * plus targetDelegate to pacerSectionLambda15.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private class PacerSection3(
    val ctl: WatchController,
    val targetDelegate: MutableState<String>,
) {
    @Composable operator fun invoke() {
        TargetPicker(ctl, pacerSectionLambda14(targetDelegate)) { pacerSectionLambda15(targetDelegate, it) }
    }
}
