package `fun`.harshit.leetcodecompanion.ui

import java.net.URLEncoder

/** Recency choices offered by the search filters, with the ask buckets each one keeps (1 = newest). */
internal val searchRecency = linkedMapOf(
    "Any time" to emptyList(),
    "Last 30 days" to listOf(1),
    "Last 6 months" to listOf(1, 2),
    "Over 6 months" to listOf(3),
)

/** Solved filter: the shown word and what the server takes (null: no filter). */
internal val searchSolved = mapOf("all" to null, "solved" to "true", "true" to "true", "unsolved" to "false", "false" to "false", "todo" to "false")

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
        searchSolved[solved.trim().lowercase()]?.let { add("solved=$it") }
        searchRecency[recency]?.takeIf { it.isNotEmpty() }?.let { add("recency=" + it.joinToString(",")) }
        if (sort.isNotBlank()) add("sort=" + enc(sort))
    }.joinToString("&")
}

/**
 * Sort choices of the search filters: the value the server takes and the chip label. The empty
 * key sends no sort, so the server's own order (most asked first) applies.
 */
internal val sorts = listOf(
    "" to "Most asked",
    "rating_asc" to "Easiest",
    "rating_desc" to "Hardest",
    "acrate_desc" to "Most accepted",
    "acrate_asc" to "Least accepted",
    "title" to "A-Z",
)
