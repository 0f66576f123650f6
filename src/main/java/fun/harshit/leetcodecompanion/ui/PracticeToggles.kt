/*
 * Draws three switch rows bound to the showQueue, allowSkipFromWatch and buzzOnNewDaily flags of a
 * WatchDoc, each passing the new checked value to its own callback. The rows never change doc
 * themselves. A switch shows its new state only after the caller supplies an updated doc.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsSwitchRow

/**
 * The practice switches.
 */
@Composable
internal fun ColumnScope.PracticeToggles(
    doc: WatchDoc,
    onQueue: (Boolean) -> Unit,
    onSkip: (Boolean) -> Unit,
    onBuzz: (Boolean) -> Unit,
) {
    DsSwitchRow(
        title = "Show my practice queue",
        checked = doc.showQueue,
        onCheckedChange = onQueue,
        detail = "The current problem and where you are in the queue.",
    )
    DsSwitchRow(
        title = "Allow skipping from the watch",
        checked = doc.allowSkipFromWatch,
        onCheckedChange = onSkip,
        detail = "A skip on the watch skips the problem in your queue.",
    )
    DsSwitchRow(
        title = "Buzz when a new daily problem arrives",
        checked = doc.buzzOnNewDaily,
        onCheckedChange = onBuzz,
    )
}
