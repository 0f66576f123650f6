/*
 * Renders the More bottom sheet: a header, an optional freshness line and a group of rows. Each
 * row closes the sheet and then either runs a ReelActions callback or hands off to another sheet
 * by raising that sheet's flag. Whether More is visible is held in the more MutableState passed
 * in, next to the details, why and report flags. Every row helper therefore writes more.value =
 * false before its next step. The caller owns these states and shows or hides each sheet by
 * reading them.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.material.icons.outlined.List
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsFreshness
import `fun`.harshit.core.ds.DsGroupRow
import `fun`.harshit.core.ds.DsInsetGroup
import `fun`.harshit.core.ds.DsSheetHeader
import `fun`.harshit.core.ds.layout

/**
 * The flags are held by reference, so writes made by the row helpers reach every composable that
 * reads the same MutableState.
 */
internal class MoreSheetContent(
    private val more: MutableState<Boolean>,
    private val ui: ReelsUiState,
    private val actions: ReelActions,
    private val details: MutableState<Boolean>,
    private val why: MutableState<Boolean>,
    private val report: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        DsSheetHeader(
            title = "More",
            leading = { hideMore(more) },
        )
        // A fetchedAt of zero or less is treated as never fetched, so no freshness line is drawn.
        // While refreshing is true, the line is drawn as live.
        if (ui.fetchedAt > 0L) {
            DsFreshness(
                updatedAtMs = ui.fetchedAt,
                live = ui.refreshing,
                modifier = Modifier.padding(horizontal = Ds.layout.margin()),
            )
        }
        // The rows are shown in this fixed order. Only the review, refresh, details and download
        // rows carry a trailing hint.
        DsInsetGroup(modifier = Modifier.padding(vertical = Ds.space.s)) {
            DsGroupRow(
                label = "Review lessons",
                leading = { Icon(Icons.Outlined.CheckCircle, contentDescription = null) },
                trailingValue = "Lessons waiting for your approval",
                showChevron = true,
                onClick = { openReviewAndHide(actions, more) },
            )
            DsGroupRow(
                label = "Refresh today's feed",
                leading = { Icon(Icons.Outlined.Refresh, contentDescription = null) },
                trailingValue = "Reels stay the same through the day unless you ask",
                showChevron = true,
                onClick = { refreshAndHide(actions, more) },
            )
            DsGroupRow(
                label = "Details",
                leading = { Icon(Icons.Outlined.List, contentDescription = null) },
                trailingValue = "Chapters, approaches, transcript",
                showChevron = true,
                onClick = { showDetailsFromMore(more, details) },
            )
            DsGroupRow(
                label = "Why this question?",
                leading = { Icon(Icons.Outlined.Info, contentDescription = null) },
                showChevron = true,
                onClick = { showWhyFromMore(more, why) },
            )
            DsGroupRow(
                label = "Report a problem",
                leading = { Icon(Icons.Outlined.Warning, contentDescription = null) },
                showChevron = true,
                onClick = { showReportFromMore(more, report) },
            )
            DsGroupRow(
                label = "Download today's pack",
                leading = { Icon(Icons.Outlined.KeyboardArrowDown, contentDescription = null) },
                trailingValue = "Watch without a connection",
                showChevron = true,
                onClick = { downloadPackAndHide(actions, more) },
            )
            DsGroupRow(
                label = "Reel settings",
                leading = { Icon(Icons.Outlined.Settings, contentDescription = null) },
                showChevron = true,
                onClick = { openPrefsAndHide(actions, more) },
            )
        }
    }
}

/**
 * Used by the header's leading control, this closes the sheet without running any action.
 */
internal fun hideMore(more: MutableState<Boolean>) {
    more.value = false
}

/**
 * The sheet is hidden before openReview is called, so the flag is already false if the action
 * moves away from this screen.
 */
internal fun openReviewAndHide(actions: ReelActions, more: MutableState<Boolean>) {
    more.value = false
    actions.openReview()
}

/**
 * This keeps the same order as the other action helpers: close first, then call refresh.
 */
internal fun refreshAndHide(actions: ReelActions, more: MutableState<Boolean>) {
    more.value = false
    actions.refresh()
}

internal fun downloadPackAndHide(actions: ReelActions, more: MutableState<Boolean>) {
    more.value = false
    actions.downloadPack()
}

internal fun openPrefsAndHide(actions: ReelActions, more: MutableState<Boolean>) {
    more.value = false
    actions.openPrefs()
}

/**
 * This hands off from More to Details. Both writes happen in the same click handler, so the next
 * recomposition sees More closed and Details open together.
 */
internal fun showDetailsFromMore(more: MutableState<Boolean>, details: MutableState<Boolean>) {
    more.value = false
    details.value = true
}

internal fun showWhyFromMore(more: MutableState<Boolean>, why: MutableState<Boolean>) {
    more.value = false
    why.value = true
}

/**
 * Like the details and why hand-offs, More is closed before the report flag is raised.
 */
internal fun showReportFromMore(more: MutableState<Boolean>, report: MutableState<Boolean>) {
    more.value = false
    report.value = true
}
