/*
 * Draws the "Watch events" group title by passing that label to GroupTitle.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable

@Composable
internal fun WatchEventsTitle() {
    GroupTitle("Watch events")
}
