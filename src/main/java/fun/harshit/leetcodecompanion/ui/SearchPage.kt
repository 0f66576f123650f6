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

/** Recency choices offered by the search filters, with the ask buckets each one keeps (1 = newest). */
internal val searchRecency = linkedMapOf(
    "Any time" to emptyList(),
    "Last 30 days" to listOf(1),
    "Last 6 months" to listOf(1, 2),
    "Over 6 months" to listOf(3),
)

/** Solved filter: the shown word and what the server takes (null: no filter). */
internal val searchSolved = mapOf("all" to null, "solved" to "true", "unsolved" to "false")

/** The widest rating range; a bound left at its end is not sent. */
internal const val RATING_FLOOR = 0
internal const val RATING_CEIL = 4000

/**
 * The search query (no leading `?`) for the filters: words (all of them, or any one when
 * [anyWord]), company slugs, topics, difficulty, rating range, solved state, recency and sort.
 * Empty filters are left out.
 */
internal fun searchQuery(
    words: String, anyWord: Boolean, companies: List<String>, topics: List<String>, difficulty: String,
    ratingMin: Int, ratingMax: Int, solved: String, recency: String, sort: String,
): String {
    fun enc(s: String) = URLEncoder.encode(s.trim(), "UTF-8")
    return buildList {
        // The server matches one phrase; "any word" sends the first word only, so more rows match.
        val w = words.trim().let { if (anyWord) it.split(Regex("\\s+")).first() else it }
        if (w.isNotEmpty()) add("q=" + enc(w))
        if (companies.isNotEmpty()) add("companies=" + companies.joinToString(",") { enc(it) })
        if (topics.isNotEmpty()) add("topics=" + topics.joinToString(",") { enc(it) })
        val diffs = difficulty.split(',').map { it.trim() }.filter { it.isNotEmpty() }
        if (diffs.isNotEmpty()) add("difficulty=" + diffs.joinToString(",") { enc(it) })
        if (ratingMin > RATING_FLOOR) add("ratingMin=$ratingMin")
        if (ratingMax < RATING_CEIL) add("ratingMax=$ratingMax")
        searchSolved[solved]?.let { add("solved=$it") }
        searchRecency[recency]?.takeIf { it.isNotEmpty() }?.let { add("recency=" + it.joinToString(",")) }
        if (sort.isNotBlank()) add("sort=" + enc(sort))
    }.joinToString("&")
}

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
