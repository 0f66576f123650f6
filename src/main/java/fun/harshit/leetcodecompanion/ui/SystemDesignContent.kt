/*
 * Shows a system-design summary: a title, a count of finished topics out of all topics, and the
 * current status line. Local done state overrides the done flag from the JSON.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.textLo
import kotlinx.serialization.json.JsonElement
import androidx.compose.material3.Text

@Composable
fun LazyItemScope.SystemDesignContent(
    topics: List<JsonElement>,
    doneState: Map<String, Boolean>,
    status: MutableState<Status?>,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(Ds.space.xs),
        horizontalAlignment = Alignment.Start,
    ) {
        Text("System design", style = Ds.type.title)
        // A topic counts as done when doneState has its slug. If it does not, the JSON "done"
        // string must equal "true". For example, a doneState of false hides a JSON "true".
        val done = topics.count { t ->
            val slug = str(t, "slug").orEmpty()
            doneState[slug] ?: (str(t, "done") == "true")
        }
        Text("$done of ${topics.size} topics done", style = Ds.type.body, color = textLo)
        StatusLine(status.value)
    }
}
