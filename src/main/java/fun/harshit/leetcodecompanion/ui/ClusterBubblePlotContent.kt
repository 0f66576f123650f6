/*
 * Draws sector bubbles as a bubble plot labelled sector size and % solved.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable

@Composable
internal fun ClusterBubblePlotContent(bubbles: List<Bubble>) {
    BubblePlot(bubbles, "sector size", "% solved")
}
