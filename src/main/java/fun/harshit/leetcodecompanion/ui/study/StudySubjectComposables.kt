/*
 * Keeps a fixed set of composable lambdas in one object, so each is created once and shared
 * wherever it is composed. Most draw a leading tile that pairs an icon with a tint. One adds
 * vertical spacing at the end of a lazy list.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsLeadingTile
import `fun`.harshit.core.ds.amber
import `fun`.harshit.core.ds.chartSeries
import `fun`.harshit.core.ds.ok
import `fun`.harshit.core.ds.violet

internal object StudySubjectComposables {
    val lambda1: @Composable () -> Unit = { DsLeadingTile(DsIcons.play, tint = violet) }
    val lambda2: @Composable () -> Unit = { DsLeadingTile(DsIcons.star, tint = amber) }
    /**
     * Palette colors are picked by index, and this file uses indices up to 4, so the palette needs
     * at least five entries.
     */
    val lambda3: @Composable () -> Unit = { DsLeadingTile(DsIcons.toolbox, tint = chartSeries[3]) }
    /**
     * The receiver is the lazy item scope, so this lambda can only serve as content for a lazy
     * list item.
     */
    val lambda4: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(Ds.space.xl)) }
    val lambda5: @Composable () -> Unit = { DsLeadingTile(DsIcons.calendar, tint = violet) }
    val lambda6: @Composable () -> Unit = { DsLeadingTile(DsIcons.play, tint = ok) }
    val lambda7: @Composable () -> Unit = { DsLeadingTile(DsIcons.book, tint = amber) }
    val lambda8: @Composable () -> Unit = { DsLeadingTile(DsIcons.sparkle, tint = chartSeries[4]) }
    val lambda9: @Composable () -> Unit = { DsLeadingTile(DsIcons.chart, tint = chartSeries[2]) }
}
