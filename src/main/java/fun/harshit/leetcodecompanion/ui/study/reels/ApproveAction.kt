/*
 * Renders the Approve button of a reel preview; tapping only sets the shared confirm flag to true
 * and takes no other action.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.DsButton

// Approve only raises the confirm flag.
private class ApproveAction(
    private val preview: PreviewUi,
    private val confirm: MutableState<Boolean>,
    private val can: Boolean
) {

    @Composable
    operator fun invoke(modifier: Modifier) {
        val label = if (preview.busy) "Working..." else "Approve"
        val onApprove = remember(confirm) { { confirm.value = true } }
        // Enabled depends only on can; preview.busy changes the label but not whether taps are
        // accepted.
        DsButton(label, onApprove, modifier, enabled = can)
    }
}
