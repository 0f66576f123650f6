/*
 * Shows sector bubbles in a solar plot labelled all problems.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable

@Composable
internal fun ClusterSolarPlotContent(bubbles: List<Bubble>) {
    SolarPlot(bubbles, "all problems")
}
