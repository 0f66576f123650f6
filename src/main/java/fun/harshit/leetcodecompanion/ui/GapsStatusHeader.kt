/*
 * Draws the Gaps screen heading as a column: a title, a one-line description and the current
 * status text.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.textLo

@Composable
internal fun GapsStatusHeader(status: MutableState<Status>) {
    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs), horizontalAlignment = Alignment.Start) {
        Text("Gaps", style = Ds.type.title)
        Text("Topic sectors you have neglected the most, with the best problem to start each with.", color = textLo, style = Ds.type.body)
        // Reading status.value here makes the header recompose whenever something writes a new
        // Status into that state.
        StatusLine(status.value)
    }
}
