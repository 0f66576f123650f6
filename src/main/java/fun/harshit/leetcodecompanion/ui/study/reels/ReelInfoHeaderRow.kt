/*
 * Lays out the reel's title block next to an info button that calls onWhy.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsIconButton

@Composable
internal fun ReelInfoHeaderRow(reel: CurrentReel, state: ReelsUiState, onWhy: () -> Unit) {
    Row(
        Modifier.padding(horizontal = Ds.space.l),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The flag is true once index reaches coreCount and coreCount is positive, e.g. coreCount
        // 5 gives false at index 4 and true at index 5, and coreCount 0 always gives false;
        // weight(1f) lets the title fill the width the button leaves.
        ReelTitleBlock(
            reel.item,
            state.index >= state.coreCount && state.coreCount > 0,
            Modifier.weight(1f)
        )
        DsIconButton(
            onWhy, "Why this question?", icon = DsIcons.info
        )
    }
}
