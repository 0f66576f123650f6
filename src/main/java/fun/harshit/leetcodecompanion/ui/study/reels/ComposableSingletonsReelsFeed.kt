/*
 * Holds eight composable lambdas that take no arguments and capture nothing, so each one is built
 * once when the object is first used and the same instance can be handed to any caller. Seven of
 * them draw a leading tile from an icon and a tint. The last one draws a short text sample.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsLeadingTile
import `fun`.harshit.core.ds.amber
import `fun`.harshit.core.ds.ok
import `fun`.harshit.core.ds.subhead
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.violet

/**
 * Shared, non-capturing composable lambdas for the reels feed.
 */
internal object ComposableSingletonsReelsFeed {

    internal val lambda_1: @Composable () -> Unit = {
        DsLeadingTile(
            icon = DsIcons.check,
            tint = violet,
        )
    }

    internal val lambda_2: @Composable () -> Unit = {
        DsLeadingTile(
            icon = DsIcons.refresh,
            tint = textLo,
        )
    }

    /**
     * Passes only the icon, so the tint is left to DsLeadingTile's own default rather than set
     * here like the other tiles.
     */
    internal val lambda_3: @Composable () -> Unit = {
        DsLeadingTile(DsIcons.book)
    }

    internal val lambda_4: @Composable () -> Unit = {
        DsLeadingTile(DsIcons.info)
    }

    internal val lambda_5: @Composable () -> Unit = {
        DsLeadingTile(
            icon = DsIcons.warning,
            tint = amber,
        )
    }

    internal val lambda_6: @Composable () -> Unit = {
        DsLeadingTile(
            icon = DsIcons.download,
            tint = ok,
        )
    }

    internal val lambda_7: @Composable () -> Unit = {
        DsLeadingTile(
            icon = DsIcons.settings,
            tint = textLo,
        )
    }

    /**
     * Renders the fixed string "Aa" in the subhead style and textHi colour. It reads no state, so
     * its output is the same on every recomposition.
     */
    internal val lambda_8: @Composable () -> Unit = {
        Text(
            text = "Aa",
            style = Ds.type.subhead,
            color = textHi,
        )
    }
}
