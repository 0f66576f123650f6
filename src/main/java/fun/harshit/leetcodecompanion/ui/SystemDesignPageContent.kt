package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import `fun`.harshit.core.ds.LocalDsSnackbar
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonElement

@Composable
internal fun SystemDesignPageContent(pageContent: JsonElement, api: Api) {
    val scope = rememberCoroutineScope()
    // Use the top-level items when there are any; otherwise fall back to the "topics" array, so
    // either page shape renders.
    val topics = pageContent.items().let { if (it.isEmpty()) pageContent.arr("topics") else it }

    val ctx = LocalContext.current
    val dsSnack = LocalDsSnackbar.current
    val done = remember { mutableStateMapOf<String, Boolean>() }
    var status by remember { mutableStateOf<Status?>(null) }
    LibBody {
        item {
            Column {
                // A local toggle wins over the server's done field; the map can also hold false for
                // topics that were unmarked.
                Text("${topics.count { it.isDone(done) }} / ${topics.size}")
                status?.let { Text(it.text) }
            }
        }
        // Topics grouped by category, in first-seen order
        topics.groupBy { it.str("category") ?: "Other" }.forEach { (category, group) ->
            item(key = "h$category") {
                // A topic with no slug is looked up under "", falling back to the server's done
                // field when no entry exists under that key.
                Text("$category (${group.count { it.isDone(done) }}/${group.size})")
            }
            // The "d" prefix keeps row keys from colliding with the "h" header keys in the same
            // lazy list when a slug equals a category name.
            items(group.keyed("slug", "title"), key = { "d${it.first}" }) { (slug, topic) ->
                SystemDesignTopicRow(slug, topic, done, scope, api, ctx, dsSnack, onStatus = { status = it })
            }
        }
    }
}

private fun JsonElement.isDone(done: Map<String, Boolean>): Boolean =
    done[str("slug") ?: ""] ?: (str("done") == "true")
