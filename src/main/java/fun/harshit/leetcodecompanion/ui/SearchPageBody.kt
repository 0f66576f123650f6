/*
 * Draws the question search screen as one pull-to-refresh lazy list with these rows in order: a
 * header with a filter toggle, an optional filter form, a count and status line, one card per
 * pager item, and a footer. Every filter value lives in MutableState owned by the caller, so the
 * form reads and writes that state directly and nothing is copied locally. Edits only change those
 * values. The Apply button and pull-to-refresh both increment applied. The cards are built from
 * the JSON objects in pager.items.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.dsItem
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.jsonPrimitive

/**
 * The opt-in is needed because PullToRefreshBox is experimental Material3 API. This function only
 * ever sets refreshing to true and never sets it back to false.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SearchPageBody(
    refreshing: MutableState<Boolean>, applied: MutableIntState, showFilters: MutableState<Boolean>,
    companies: MutableState<List<String>>, companyQuery: MutableState<String>, recency: MutableState<String>,
    diff: MutableState<String>, solved: MutableState<String>, words: MutableState<String>,
    anyWord: MutableState<Boolean>, ratingMin: MutableState<Int>, ratingMax: MutableState<Int>,
    topics: MutableState<List<String>>, sort: MutableState<String>, allCompanies: MutableState<List<String>>,
    labels: MutableState<List<String>>, status: MutableState<String>, filtersActive: Boolean,
    pager: Pager, api: Api, q: String, companyNames: Map<String, String>, onOpen: (String) -> Unit,
) {
    // Pulling down marks the list as refreshing and bumps the counter that re-runs the search.
    PullToRefreshBox(
        isRefreshing = refreshing.value,
        onRefresh = { refreshing.value = true; applied.intValue += 1 },
        modifier = Modifier.fillMaxSize(),
    ) {
        // Every row has a fixed or data-derived key, so Compose keeps row state matched to the
        // right row when the filter rows appear or disappear above the results.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = rememberLazyListState(),
            contentPadding = listPadding(),
            verticalArrangement = Arrangement.spacedBy(Ds.space.m),
        ) {
            item(key = "head") {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text("Search", Modifier.weight(1f))
                    // Hiding the filters only drops their rows, and the values stay in the
                    // caller's state.
                    TextButton(onClick = { showFilters.value = !showFilters.value }) {
                        Text(if (showFilters.value) "Hide filters" else "Filters")
                    }
                }
            }
            // When the filters are hidden, these rows leave composition, which discards the
            // remembered topicsText. Showing them again rebuilds that text from topics.
            if (showFilters.value) {
                item(key = "company") {
                    Column(Modifier.fillMaxWidth()) {
                        OutlinedTextField(
                            value = companyQuery.value, onValueChange = { companyQuery.value = it },
                            label = { Text("Company") }, modifier = Modifier.fillMaxWidth(),
                        )
                        // The match is a case-insensitive substring test, so "AB" matches "cab".
                        // An empty query matches every company, because every string contains "".
                        allCompanies.value.filter { it.contains(companyQuery.value, ignoreCase = true) }.forEach { name ->
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // Checking appends the name, and unchecking removes its first
                                // occurrence. The box shows as checked whenever the name is in the
                                // list, so a change to checked only happens for a name that is not
                                // there yet, and no duplicate is added.
                                Checkbox(
                                    checked = name in companies.value,
                                    onCheckedChange = { checked ->
                                        companies.value = if (checked) companies.value + name else companies.value - name
                                    },
                                )
                                Text(name)
                            }
                        }
                    }
                }
                item(key = "recency") {
                    Column(Modifier.fillMaxWidth()) {
                        // Each label is a radio option. If recency equals none of the labels, no
                        // option is shown as selected.
                        labels.value.forEach { label ->
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                RadioButton(selected = recency.value == label, onClick = { recency.value = label })
                                Text(label)
                            }
                        }
                    }
                }
                item(key = "diff") {
                    Column(Modifier.fillMaxWidth()) {
                        // Difficulty and Solved are stored exactly as typed, with no check on the
                        // text.
                        OutlinedTextField(
                            value = diff.value, onValueChange = { diff.value = it },
                            label = { Text("Difficulty") }, modifier = Modifier.fillMaxWidth(),
                        )
                        OutlinedTextField(
                            value = solved.value, onValueChange = { solved.value = it },
                            label = { Text("Solved") }, modifier = Modifier.fillMaxWidth(),
                        )
                    }
                }
                item(key = "words") {
                    Column(Modifier.fillMaxWidth()) {
                        OutlinedTextField(
                            value = words.value, onValueChange = { words.value = it },
                            label = { Text("Words") }, modifier = Modifier.fillMaxWidth(),
                        )
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Checkbox(checked = anyWord.value, onCheckedChange = { anyWord.value = it })
                            Text("Match any word")
                        }
                    }
                }
                item(key = "rating") {
                    Column(Modifier.fillMaxWidth()) {
                        // Topics are stored as a list. Each edit splits on commas, trims, and
                        // drops blanks, so " a ,, b" becomes [a, b]; the field keeps the typed text.
                        val topicsText = remember { mutableStateOf(topics.value.joinToString(", ")) }
                        // The typed text is shown only while it parses to the current topics. For
                        // example, "a, b," keeps its trailing comma because it parses to [a, b].
                        // If topics is changed elsewhere to [c], the field shows "c" instead.
                        OutlinedTextField(
                            value = topicsText.value.takeIf { parseTopics(it) == topics.value } ?: topics.value.joinToString(", "),
                            onValueChange = { text -> topicsText.value = text; topics.value = parseTopics(text) },
                            label = { Text("Topics") }, modifier = Modifier.fillMaxWidth(),
                        )
                        // Only text that parses as an Int is stored. An edit to "" or "-" is
                        // dropped, so the old number stays shown, and a field holding 5 cannot be
                        // emptied.
                        OutlinedTextField(
                            value = ratingMin.value.toString(),
                            onValueChange = { text -> text.toIntOrNull()?.let { ratingMin.value = it } },
                            label = { Text("Min rating") }, modifier = Modifier.fillMaxWidth(),
                        )
                        OutlinedTextField(
                            value = ratingMax.value.toString(),
                            onValueChange = { text -> text.toIntOrNull()?.let { ratingMax.value = it } },
                            label = { Text("Max rating") }, modifier = Modifier.fillMaxWidth(),
                        )
                        OutlinedTextField(
                            value = sort.value, onValueChange = { sort.value = it },
                            label = { Text("Sort") }, modifier = Modifier.fillMaxWidth(),
                        )
                    }
                }
                item(key = "apply") {
                    // Incrementing the counter and collapsing the form happen in one click, so the
                    // results come into view after applying.
                    Button(onClick = { applied.intValue += 1; showFilters.value = false }) {
                        Text("Apply")
                    }
                }
            }
            item(key = "count") {
                Column(Modifier.fillMaxWidth()) {
                    // The count is the number of items currently held by the pager.
                    Text("${pager.items.size} questions")
                    // The status line appears only when it has visible text.
                    if (status.value.isNotBlank()) Text(status.value)
                }
            }
            // Each pair's first value becomes the key with a "p" suffix. None of the fixed keys
            // ("head" through "foot") end in "p", so a result row can never share a key with them.
            items(keyed(pager.items, "titleSlug", "title"), key = { "${it.first}p" }) { item ->
                val j = item.second
                // Only the first three company entries are used. Each id is swapped for its name
                // from companyNames and shown raw when it has no entry, so ["g"] with g mapped to
                // "G" shows "G".
                val companiesText = j.arr("companies").take(3).map { it.jsonPrimitive.content }.joinToString(", ") { companyNames[it] ?: it }
                val slug = j.str("titleSlug")
                // Cards without a slug are shown but cannot be opened.
                DsCard(dsItem(), slug?.let { s -> { onOpen(s) } }) {
                    Column {
                        // A missing title shows as empty text, and the card is still drawn.
                        Text(j.str("title") ?: "")
                        if (companiesText.isNotEmpty()) Text(companiesText)
                    }
                }
            }
            item(key = "foot") {
                // The footer shows a message only when the pager holds no items. filtersActive
                // picks the message that mentions filters.
                if (pager.items.isEmpty()) {
                    Text(if (filtersActive) "No questions match these filters" else "No questions")
                }
            }
        }
    }
}

/**
 * Splits on commas, trims each part and drops blanks, so "x, ,y " gives [x, y] and "" gives an
 * empty list.
 */
private fun parseTopics(text: String): List<String> =
    text.split(",").map { it.trim() }.filter { it.isNotEmpty() }
