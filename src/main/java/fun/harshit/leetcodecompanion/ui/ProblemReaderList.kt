/*
 * Shows a problem's submissions as a lazy list. It accepts either an array or an object holding an
 * "items" array, keeps the entries for the current slug and sorts them. It then hands the keyed
 * pairs to the key, content-type and content adapters for drawing.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.core.ds.DsText
import `fun`.harshit.core.ds.textLo
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement

internal class ProblemReaderList(private val context: Context, private val say : DsSnack, private val slug: MutableState<String>) : @Composable (JsonElement) -> Unit {
    @Composable
    override operator fun invoke(element: JsonElement) {
        // Either a bare array or an object holding the submissions under "items"
        val items = (element as? JsonArray) ?: JsonArray(arr(element, "items"))
        val filtered = items.filter { item ->
            val titleSlug = str(item, "titleSlug")
            // Entries with no titleSlug are always kept; the others must match the slug held in
            // the state right now.
            titleSlug == null || titleSlug == slug.value
        }
        // Wrapping the selectors in remember keeps the same lambda instances across
        // recompositions.
        val bySource = remember<(JsonElement) -> Comparable<*>> { { item -> sourceRank(item) } }
        val byFailed = remember<(JsonElement) -> Comparable<*>> { { item -> isFailedSubmission(item) } }
        // Non-github entries (rank 0) come before github ones (1). Within each group, passed
        // entries (false) come before failed ones (true). Last, the newest submittedAt comes
        // first, and entries with no submittedAt go to the end.
        val submissions = filtered.sortedWith(
            compareBy<JsonElement>(bySource, byFailed)
                .thenByDescending { item -> itemSortKey(item) }
        )
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = listPadding(),
            verticalArrangement = Arrangement.spacedBy(Ds.space.m)
        ) {
            buildSubmissionItems(submissions, context, say, this)
        }
    }

    companion object {
        /**
         * submittedAt is compared as a string, so its order follows the text as written.
         */
        private fun itemSortKey(item: JsonElement): Comparable<*>? = str(item, "submittedAt")
        private fun sourceRank(item: JsonElement): Comparable<*> = if (str(item, "source") == "github") 1 else 0
        private fun isFailedSubmission(item: JsonElement): Comparable<*> =
            str(item, "passed") != "true" && str(item, "statusMsg") != "Accepted"
        private fun buildSubmissionItems(submissions: List<JsonElement>, context: Context, say: DsSnack, scope: LazyListScope) {
            // For an empty list a placeholder row is added, and the items call below then adds no
            // rows.
            if (submissions.isEmpty()) {
                scope.item(key = "none") {
                    DsText(Say.home.solutionsNone, style = Ds.type.caption, color = textLo)
                }
            }
            val keyedSubmissions = submissions.keyed("id", "submissionId", "submittedAt", "repoUrl")
            // All three adapters share one keyed list, so index i points to the same submission
            // for its key, its type and its content.
            val itemContent = ProblemReaderItemContent(keyedSubmissions, context, say)
            scope.items(
                keyedSubmissions.size,
                ProblemReaderItemKey({ item -> "${item.first}s" }, keyedSubmissions),
                ProblemReaderContentType(ProblemReaderItemType, keyedSubmissions),
            ) { index -> itemContent.invoke(this, index) }
        }
    }
}
