/*
 * Builds the recommendations list. recommendationsOf pulls the "recommendations" array out of a
 * JSON element and pairs each entry with its "titleSlug" key. populateRecommendations emits a
 * fixed scope note, then one clickable row per entry, and RecommendationsList hosts those items in
 * a full-size LazyColumn. Tapping a row hands the whole recommendation element to onOpen.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsText
import kotlinx.serialization.json.JsonElement

/** (title slug, full recommendation element), stable-keyed by title slug. */
internal fun recommendationsOf(recs: JsonElement?): List<Pair<String, JsonElement>> =
    keyed(arr(recs, "recommendations"), "titleSlug")

@Composable
internal fun RecommendationsList(recs: JsonElement, onOpen: (JsonElement) -> Unit) {
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = listPadding(),
        verticalArrangement = Arrangement.spacedBy(Ds.space.s),
    ) { populateRecommendations(recs, onOpen) }
}

internal fun LazyListScope.populateRecommendations(
    recs: JsonElement?,
    onOpen: (JsonElement) -> Unit,
) {
    item(key = "scope") { RecommendationsScopeNote() }
    val list = recommendationsOf(recs)
    // Row keys get a "rec" prefix, so no title slug can produce the note's "scope" key; even a
    // slug of "scope" becomes "recscope".
    items(
        list.size,
        key = { "rec" + list[it].first }) { RecommendationItem(list[it].second, onOpen) }
}

@Composable private fun RecommendationItem(rec: JsonElement, onOpen: (JsonElement) -> Unit) {
    Column(Modifier.fillMaxWidth().clickable { onOpen(rec) }) {
        // A missing title or difficulty renders as empty text instead of failing.
        DsText(str(rec, "title").orEmpty())
        DsText(str(rec, "difficulty").orEmpty(), role = Ds.type.caption)
    }
}
