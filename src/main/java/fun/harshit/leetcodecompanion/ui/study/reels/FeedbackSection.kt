/*
 * Shows FeedbackChips whose reports are forwarded to actions.report through a ReportAction.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun FeedbackSection(actions: ReelActions) {
    // Keyed on actions, so one ReportAction is reused across recompositions until a different
    // actions object arrives.
    val onReport = remember(actions) { ReportAction(actions) }
    FeedbackChips(onReport)
}
