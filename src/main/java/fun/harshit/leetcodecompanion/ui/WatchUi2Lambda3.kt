/*
 * Shows the watch screen's empty state: a watch icon, a title, and a message suggesting pull to
 * refresh.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsEmpty

@Composable
internal fun WatchScreenEmpty() {
    DsEmpty(
        icon = "⌚",
        title = "Nothing yet",
        message = "When the watch starts or finishes a timeline it shows up here. Pull down to refresh."
    )
}
