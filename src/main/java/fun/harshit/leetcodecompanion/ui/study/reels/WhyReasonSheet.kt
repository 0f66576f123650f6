/*
 * Builds the "why this question" sheet: a header whose leading action clears the caller-owned flag
 * to close the sheet, then the reason content for the current reel's item with page-margin
 * padding.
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
import `fun`.harshit.core.ds.layout

@Composable
internal fun ColumnScope.WhyReasonSheet(
    whyState: MutableState<Boolean>,
    cur: CurrentReel
): Unit {
    // Remembered per state object, so the header receives a stable dismiss callback.
    val onDismise1: () -> Unit = remember(whyState) { { whyState.value = false } }
    DsSheetHeader(title = "Why this question?", leading = onDismise1)
    ReasonContent(cur.item, Modifier.padding(horizontal = Ds.layout.margin(), vertical = Ds.space.s))
}
