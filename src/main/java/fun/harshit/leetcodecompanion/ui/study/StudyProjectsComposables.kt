/*
 * Keeps a fixed set of composable lambdas in one object, so each is created once and the same
 * instance can be reused by whatever composes it. Six draw a leading tile from an icon and a tint.
 * The last adds an extra-large vertical gap inside a lazy list item.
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
import `fun`.harshit.core.ds.violet

internal object StudyProjectsComposables {
    val lambda1: @Composable () -> Unit = { DsLeadingTile(DsIcons.edit, tint = violet) }
    val lambda2: @Composable () -> Unit = { DsLeadingTile(DsIcons.info, tint = amber) }
    /**
     * The tint is picked from the chart palette by position. This file reads indices 0, 2 and 4,
     * so the palette must hold at least five colors.
     */
    val lambda3: @Composable () -> Unit = { DsLeadingTile(DsIcons.share, tint = chartSeries[2]) }
    val lambda4: @Composable () -> Unit = { DsLeadingTile(DsIcons.calendar, tint = chartSeries[4]) }
    val lambda5: @Composable () -> Unit = { DsLeadingTile(DsIcons.share, tint = chartSeries[0]) }
    val lambda6: @Composable () -> Unit = { DsLeadingTile(DsIcons.edit, tint = chartSeries[1]) }
    val lambda7: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(Ds.space.xl)) }
}
