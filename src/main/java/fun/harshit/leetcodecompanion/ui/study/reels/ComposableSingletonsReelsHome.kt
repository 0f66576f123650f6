package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsLeadingTile
import `fun`.harshit.core.ds.violet

/**
 * Shared, non-capturing composable lambdas for the reels home screen.
 */
internal object ComposableSingletonsReelsHome {

    /**
     * Captures no state, so this one shared instance always draws the same play tile.
     */
    internal val lambda_1: @Composable () -> Unit = {
        DsLeadingTile(
            icon = DsIcons.play,
            tint = violet,
        )
    }
}
