/*
 * Shows the current value of status; reading it recomposes the line whenever it changes.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun PlaybookStatusLine(status: MutableState<String?>) {
    StatusLine(status.value)
}
