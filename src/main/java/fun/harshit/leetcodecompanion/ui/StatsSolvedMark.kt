/*
 * Shows the solved mark in its solved state by passing true to SolvedMark.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable

@Composable
internal fun StatsSolvedMark() {
    DoneMark(true)
}

/** The badge of a solved row of the stats lists. */
internal val SOLVED_ACTION: @Composable () -> Unit = { StatsSolvedMark() }
