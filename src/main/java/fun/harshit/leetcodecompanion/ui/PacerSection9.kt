/*
 * Shows a TargetPicker for ctl whose current value comes from pacerSectionLambda14, forwarding
 * each pick with targetDelegate to pacerSectionLambda15.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private class PacerSection9(
    val ctl: WatchController,
    val targetDelegate: MutableState<String>,
) {
    @Composable operator fun invoke() {
        TargetPicker(ctl, pacerSectionLambda14(targetDelegate)) { pacerSectionLambda15(targetDelegate, it) }
    }
}
