/*
 * Renders the body of the reels Details sheet and flips the Boolean flags that decide which reels
 * sheet is open. The header's leading control and the body's dismiss callback both close the sheet
 * by setting details to false. The why callback clears details and then raises why, so the sheet
 * hands off directly.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsSheetHeader

internal class DetailsSheetContent(
    private val details: MutableState<Boolean>,
    private val ui: ReelsUiState,
    private val actions: ReelActions,
    private val why: MutableState<Boolean>,
    private val report: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        DsSheetHeader(
            title = "Details",
            leading = { dismissDetails(details) },
        )
        ReelDetailsSheetBody(
            state = ui,
            actions = actions,
            onWhy = { dismissDetailsShowWhy(details, why) },
            onDismiss = { dismissDetails(details) },
        )
    }
}

internal fun dismissDetails(details: MutableState<Boolean>) {
    details.value = false
}

/**
 * Details is cleared before why is raised, so this call never leaves both sheets flagged open.
 */
internal fun dismissDetailsShowWhy(details: MutableState<Boolean>, why: MutableState<Boolean>) {
    details.value = false
    why.value = true
}

internal fun dismissDetailsShowReport(details: MutableState<Boolean>, report: MutableState<Boolean>) {
    details.value = false
    report.value = true
}
