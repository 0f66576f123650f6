package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Today's dashboard for the answer [root]: the per-site split, the daily problem, the topic to
 * learn, the revisions due and the recommended problems with their reasons. A row opens its
 * problem.
 */
@Composable
internal fun buildDashboardContent(root: JsonElement, api: Api, onOpen: (String) -> Unit) {
    val daily = obj(root, "daily")
    val learn = obj(root, "learn")
    val due = keyed(arr(root, "due").filterIsInstance<JsonObject>(), "titleSlug")
    // Each list tags its keys, so a problem that is both the daily one and recommended keeps two
    // distinct keys in the one LazyColumn.
    val dailyRow = if (daily != null) keyed(listOf(daily), "titleSlug").map { "daily:${it.first}" to it.second } else emptyList()
    val recs = keyed(arr(root, "recommendations"), "titleSlug").map { "rec:${it.first}" to it.second }
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = listPadding(),
        verticalArrangement = Arrangement.spacedBy(Ds.space.s),
    ) {
        item(key = "bysite") { TodayBySiteCard(api) }
        if (dailyRow.isNotEmpty()) {
            item(key = "dailyTitle") { SectionTitle("Daily problem") }
            problemItems(dailyRow, onOpen)
        }
        if (learn != null) item(key = "learn") { TodayLearnTopic(learn) }
        if (due.isNotEmpty()) {
            item(key = "dueTitle") { SectionTitle("Due for revision") }
            items(due, key = { "due:${it.first}" }) { (_, item) ->
                RevisionRow(item as JsonObject) { str(item, "titleSlug")?.let(onOpen) }
            }
        }
        if (recs.isNotEmpty()) {
            item(key = "recsTitle") { SectionTitle("Recommended") }
            reasonItems(recs, onOpen)
        }
    }
}
