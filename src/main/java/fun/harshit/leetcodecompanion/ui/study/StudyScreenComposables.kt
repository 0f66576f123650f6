/*
 * Keeps shared composable lambdas in one object: leading tiles built from an icon and a tint, a
 * trailing spacer for lazy lists, and a lazy item that shows the daily reels row. That row's click
 * goes to whatever reels opener the surrounding composition provides.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsInsetGroup
import `fun`.harshit.core.ds.DsLeadingTile
import `fun`.harshit.core.ds.amber
import `fun`.harshit.core.ds.chartSeries
import `fun`.harshit.core.ds.dsPageInset
import `fun`.harshit.core.ds.ok
import `fun`.harshit.core.ds.violet
import `fun`.harshit.leetcodecompanion.ui.study.reels.DailyReelsRow
import `fun`.harshit.leetcodecompanion.ui.study.reels.LocalOpenReels

/**
 * Invokes the opener only when one is present. A null opener turns the tap into a no-op rather
 * than a crash.
 */
private fun onOpenReels(openReels: (() -> Unit)?) {
    openReels?.invoke()
}

internal object StudyScreenComposables {
    val lambda1: @Composable () -> Unit = { DsLeadingTile(DsIcons.sparkle, tint = violet) }
    val lambda2: @Composable () -> Unit = { DsLeadingTile(DsIcons.star, tint = amber) }
    val lambda3: @Composable () -> Unit = { DsLeadingTile(DsIcons.check, tint = ok) }
    val lambda4: @Composable () -> Unit = { DsLeadingTile(DsIcons.clock, tint = violet) }

    /**
     * The opener is read from the composition local where this item is composed, so it comes from
     * whatever the enclosing tree provides.
     */
    val lambda5: @Composable LazyItemScope.() -> Unit = {
        val openReels = LocalOpenReels.current
        DsInsetGroup(
            modifier = Modifier.padding(horizontal = dsPageInset()),
        ) {
            // Remembering the click lambda keyed on the opener keeps one instance across
            // recompositions. A new lambda is made only when the provided opener changes.
            DailyReelsRow(remember(openReels) { { onOpenReels(openReels) } })
        }
    }

    val lambda6: @Composable () -> Unit = { DsLeadingTile(DsIcons.toolbox, tint = chartSeries[2]) }
    val lambda7: @Composable () -> Unit = { DsLeadingTile(DsIcons.add, tint = chartSeries[4]) }
    val lambda8: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(Ds.space.xl)) }
}
