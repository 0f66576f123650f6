package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonElement
import java.net.URLEncoder

/** Puts every search filter back to its default and re-runs the search. */
internal fun resetFilters(
    companies: MutableState<List<JsonElement>?>,
    recency: MutableState<String>,
    difficulty: MutableState<String>,
    solved: MutableState<String>,
    ratingMin: MutableState<String>,
    ratingMax: MutableState<String>,
    topics: MutableState<List<String>>,
    words: MutableState<String>,
    anyWord: MutableState<Boolean>,
    sort: MutableState<String>,
    companyQuery: MutableState<String>,
    applied: MutableIntState,
) {
    companies.value = null
    recency.value = searchRecency.keys.first()
    difficulty.value = ""
    solved.value = "all"
    ratingMin.value = ""
    ratingMax.value = ""
    topics.value = emptyList()
    words.value = ""
    anyWord.value = false
    sort.value = ""
    companyQuery.value = ""
    applied.intValue += 1
}

/**
 * The problem search: words, companies, topics, difficulty, rating, solved state, recency and
 * sort, applied together. The server computes the results; a new search starts on Apply or on
 * pull-to-refresh.
 */
@Composable
fun SearchPage(api: Api, onOpen: (String) -> Unit) {
    val scope = rememberCoroutineScope()
    val refreshing = remember { mutableStateOf(false) }
    val applied = rememberSaveable { mutableIntStateOf(0) }
    val showFilters = rememberSaveable { mutableStateOf(false) }
    val companies = rememberSaveable { mutableStateOf(listOf<String>()) }
    val companyQuery = rememberSaveable { mutableStateOf("") }
    val recency = rememberSaveable { mutableStateOf(searchRecency.keys.first()) }
    val diff = rememberSaveable { mutableStateOf("") }
    val solved = rememberSaveable { mutableStateOf("all") }
    val words = rememberSaveable { mutableStateOf("") }
    val anyWord = rememberSaveable { mutableStateOf(false) }
    val ratingMin = rememberSaveable { mutableStateOf(RATING_FLOOR) }
    val ratingMax = rememberSaveable { mutableStateOf(RATING_CEIL) }
    val topics = rememberSaveable { mutableStateOf(listOf<String>()) }
    val sort = rememberSaveable { mutableStateOf("") }
    val allCompanies = remember { mutableStateOf(listOf<String>()) }
    val labels = remember { mutableStateOf(searchRecency.keys.toList()) }
    val status = remember { mutableStateOf("") }
    // Company slug to display name; the filter lists names and the query sends slugs.
    val companyNames = remember { mutableStateOf(mapOf<String, String>()) }
    LaunchedEffect(api) {
        val list = tryOrNull { api.companies() }?.arr("companies").orEmpty()
        companyNames.value = list.mapNotNull { c -> c.str("slug")?.let { it to (c.str("name") ?: it) } }.toMap()
        allCompanies.value = companyNames.value.values.toList()
    }
    // The filters as they were when last applied: editing a field changes nothing until Apply.
    val query = remember(applied.intValue, companyNames.value) {
        val bySlug = companyNames.value.entries.associate { (slug, name) -> name to slug }
        searchQuery(words.value, anyWord.value, companies.value.map { bySlug[it] ?: it }, topics.value, diff.value,
            ratingMin.value, ratingMax.value, solved.value, recency.value, sort.value)
    }
    val pager = remember(query, applied.intValue) {
        Pager(scope) { cursor ->
            api.fetch("/actions/problems/search?" + listOfNotNull(query.ifEmpty { null },
                cursor?.let { "cursor=" + URLEncoder.encode(it, "UTF-8") }).joinToString("&"))
        }
    }
    LaunchedEffect(pager) { pager.more() }
    LaunchedEffect(pager.loading) { if (!pager.loading) refreshing.value = false }
    status.value = pager.error ?: pager.total?.let { "$it match" }.orEmpty()
    val filtersActive = query.isNotEmpty()
    SearchPageBody(
        refreshing, applied, showFilters, companies, companyQuery, recency, diff, solved, words, anyWord,
        ratingMin, ratingMax, topics, sort, allCompanies, labels, status, filtersActive, pager, api, "", companyNames.value, onOpen,
    )
}
