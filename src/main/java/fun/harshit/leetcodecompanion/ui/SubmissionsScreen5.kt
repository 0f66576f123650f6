/*
 * Shows the selected submission's detail, or an empty-state prompt when nothing is selected.
 * Closing the detail clears the shared selection, which brings the prompt back.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import `fun`.harshit.core.ds.DsEmpty
import `fun`.harshit.leetcodecompanion.data.Api

@Composable
internal fun SubmissionDetailOrEmpty(selected: SubmissionRow?, api: Api, selState: MutableState<String?>, onOpen: (String) -> Unit) {
    var sel by selState
    if (selected != null) {
        SubmissionDetail(api, selected, { sel = null }, onOpen)
    } else {
        DsEmpty("🧾", "Pick a submission", desc = "Tap a submission to see its verdict, details and code.")
    }
}
