package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.net.URLEncoder

/** The difficulty chips of the LeetCode search, in this order; each is also the value sent. */
internal val difficulties = listOf("Easy", "Medium", "Hard")

/**
 * The LeetCode search: companies, how recently they asked, difficulty and solved state, applied
 * as soon as they change. The server filters; the results page on as the list scrolls.
 */
@Composable
internal fun LeetCodeSearchPage(api: Api, onOpenQuestion: (String) -> Unit) {
    val scope = rememberCoroutineScope()
    val companies = remember { mutableStateOf(setOf<String>()) }
    val companyQuery = remember { mutableStateOf("") }
    val allCompanies = remember { mutableStateOf(listOf<JsonElement>()) }
    val recency = remember { mutableStateOf(setOf<String>()) }
    // The recency buckets of a company's asks, newest first.
    val labels = remember {
        mutableStateOf<JsonElement>(buildJsonObject {
            put("1", "Last 30 days"); put("2", "30 days to 6 months"); put("3", "Over 6 months"); put("4", "Longer ago")
        })
    }
    val diff = remember { mutableStateOf(setOf<String>()) }
    val solved = remember { mutableStateOf<String?>(null) }
    // The page sets no rating, topic, word or sort filter; the results' reset puts them back with the rest.
    val ratingMin = remember { mutableStateOf("") }
    val ratingMax = remember { mutableStateOf("") }
    val topics = remember { mutableStateOf(listOf<String>()) }
    val words = remember { mutableStateOf("") }
    val anyWord = remember { mutableStateOf(false) }
    val sort = remember { mutableStateOf("") }
    val applied = remember { mutableIntStateOf(0) }
    LaunchedEffect(api) { allCompanies.value = tryOrNull { api.companies() }?.arr("companies").orEmpty() }
    fun enc(s: String) = URLEncoder.encode(s, "UTF-8")
    val query = listOfNotNull(
        companies.value.takeIf { it.isNotEmpty() }?.let { "companies=" + it.sorted().joinToString(",") { s -> enc(s) } },
        recency.value.takeIf { it.isNotEmpty() }?.let { "recency=" + it.sorted().joinToString(",") },
        diff.value.takeIf { it.isNotEmpty() }?.let { "difficulty=" + difficulties.filter { d -> d in it }.joinToString(",") },
        solved.value?.let { "solved=$it" },
    ).joinToString("&")
    val pager = remember(query) {
        Pager(scope) { cursor -> api.fetch("/actions/problems/search?" + listOfNotNull(query.ifEmpty { null }, cursor?.let { "cursor=" + enc(it) }).joinToString("&")) }
    }
    // The first page loads even while the cards hide the results' foot, which pages on from there.
    LaunchedEffect(pager) { pager.more() }
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = listPadding(),
        verticalArrangement = Arrangement.spacedBy(Ds.space.m),
    ) {
        item(key = "field") { SearchFieldContent(companyQuery)(this) }
        item(key = "company") { CompanyChartCardContent(companies, companyQuery, allCompanies)(this) }
        item(key = "recency") { RecencyChartCardContent(recency, labels)(this) }
        item(key = "diff") { DifficultyChartCardContent(diff, solved)(this) }
        item(key = "count") { Text(pager.total?.let { "$it problems" } ?: "", color = textLo, style = Ds.type.body) }
        items(keyed(pager.items, "titleSlug", "title"), key = { "p${it.first}" }) { (_, p) -> ProblemRow(p, null, onOpenQuestion) }
        item(key = "foot") {
            val filtersActive = companies.value.isNotEmpty() || recency.value.isNotEmpty() || diff.value.isNotEmpty() || solved.value != null
            SearchResultsContent(pager, filtersActive, companies, recency, diff, solved, ratingMin, ratingMax, topics, words, anyWord, sort, companyQuery, applied)
        }
    }
}
