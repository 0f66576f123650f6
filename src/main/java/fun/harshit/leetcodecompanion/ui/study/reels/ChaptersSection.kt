/*
 * Hands ChapterList the reel's chapters, the player's current position, and actions.seekTo as its
 * callback, all inset by the standard horizontal spacing.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds

@Composable
internal fun ChaptersSection(reel: CurrentReel, state: ReelsUiState, actions: ReelActions) {
    ChapterList(
        reel.chapters, state.player.positionMs, actions::seekTo,
        Modifier.padding(horizontal = Ds.space.l)
    )
}
