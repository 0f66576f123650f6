/*
 * Shows the command log's empty state as a single line of low-emphasis secondary text describing
 * what will appear there.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.textLo

@Composable
internal fun CommandLogEmpty() {
    Text(
        "No commands sent yet. Messages, refreshes and timeline starts show up here with their delivery state.",
        color = textLo,
        style = Ds.type.secondary
    )
}
