/*
 * Draws a two-slice donut of solved and unsolved counts, labelled with the whole-number solved
 * percentage.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.up
import `fun`.harshit.core.ds.line

@Composable
fun ClusterDonut(solved: Double, total: Double) {
    val left = total - solved
    // With total 0 the divisor becomes 1, giving 0%; 45 of 200 truncates to 22.
    val pct = (100 * solved / total.coerceAtLeast(1.0)).toInt()
    Donut(listOf(Triple("Solved", solved, up), Triple("Unsolved", left.coerceAtLeast(0.0), line)), "$pct%")
}
