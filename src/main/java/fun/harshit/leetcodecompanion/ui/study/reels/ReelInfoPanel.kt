/*
 * Wraps the panel that PanelFor builds in a horizontally padded box.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds

@Composable
internal fun ReelInfoPanel(
    reel: CurrentReel, state: ReelsUiState, actions: ReelActions
) {
    // TopCenter centers a panel narrower than the box and keeps a shorter one at the top.
    Box(
        Modifier.padding(horizontal = Ds.space.l), contentAlignment = Alignment.TopCenter
    ) {
        PanelFor(reel, state, actions)
    }
}
