/*
 * Renders the Priority page heading: a title that accessibility services treat as a heading, then
 * a subtitle counting the entries held in the constructor's list.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.textLo
import kotlinx.serialization.json.JsonElement

/** Title + subtitle heading for the Priority page; marks the title as a heading. */
private class PriorityHeader(private val all: List<JsonElement>) {
    @Composable
    operator fun invoke() {
        Column(Modifier) {
            Text("Priority list", modifier = Modifier.semantics { heading() }, style = Ds.type.title)
            // The count is just the list size, so an empty list reads "0 problems you flagged".
            Text("${all.size} problems you flagged, most important first", color = textLo, style = Ds.type.secondary)
        }
    }
}
