/*
 * Holds two composable lambdas: a lazy list item with a fixed explanatory callout, and a play-icon
 * leading tile. Neither captures anything, so one instance of each is enough.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsLeadingTile
import `fun`.harshit.core.ds.callout
import `fun`.harshit.core.ds.layout
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.violet

/**
 * Shared, non-capturing composable lambdas for the reels review screen.
 */
internal object ComposableSingletonsReelsReview {

    /**
     * Ignores its LazyItemScope. The text is fixed, with horizontal padding from
     * Ds.layout.margin() and vertical padding from Ds.space.s.
     */
    internal val lambda_1: @Composable (LazyItemScope) -> Unit = {
        Text(
            text = "Not published yet. Watch each one, then approve it or send it back.",
            modifier = Modifier.padding(horizontal = Ds.layout.margin(), vertical = Ds.space.s),
            style = Ds.type.callout,
            color = textLo,
        )
    }

    internal val lambda_2: @Composable () -> Unit = {
        DsLeadingTile(
            icon = DsIcons.play,
            tint = violet,
        )
    }
}
