/*
 * Builds the report sheet body: a header whose leading action closes the sheet, then feedback
 * chips whose chosen value is sent through actions.report before the caller-owned flag is cleared.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsSheetHeader

@Composable
internal fun ColumnScope.ReportSheet(reportState: MutableState<Boolean>, actions: ReelActions): Unit {
    val onDismiss: () -> Unit = remember(reportState) { { reportState.value = false } }
    DsSheetHeader(title = "Report a problem", leading = onDismiss)
    val onSubmit: (String) -> Unit = remember(actions, reportState) {
        { reported ->
            actions.report(reported)
            // Cleared only after report returns, so an exception from report leaves the sheet
            // open.
            reportState.value = false
        }
    }
    FeedbackChips(onSubmit, Modifier.padding(vertical = Ds.space.s))
}
