/*
 * Holds four composable lambdas for preference rows and lists: a check icon marking a selection,
 * two tinted leading tiles, and a spacer for a lazy list. None of them captures state, so each
 * object-level val is built once and can be passed on as it is.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsIcon
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsLeadingTile
import `fun`.harshit.core.ds.ok
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.violet

/**
 * Shared, non-capturing composable lambdas for the reels preferences screen.
 */
internal object ComposableSingletonsReelsPrefs {

    /**
     * Unlike the tiles, this calls DsIcon directly with a content description, so accessibility
     * services announce it as "Selected".
     */
    internal val lambda_1: @Composable () -> Unit = {
        DsIcon(
            icon = DsIcons.check,
            contentDescription = "Selected",
            tint = violet,
        )
    }

    internal val lambda_2: @Composable () -> Unit = {
        DsLeadingTile(
            icon = DsIcons.download,
            tint = ok,
        )
    }

    internal val lambda_3: @Composable () -> Unit = {
        DsLeadingTile(
            icon = DsIcons.book,
            tint = textLo,
        )
    }

    /**
     * Takes a LazyItemScope so it fits a lazy list item slot, but it never uses the scope. The
     * item is only vertical space of Ds.space.xl.
     */
    internal val lambda_4: @Composable (LazyItemScope) -> Unit = {
        Spacer(
            modifier = Modifier.height(Ds.space.xl),
        )
    }
}
