/*
 * Builds the query strings for three API calls from tool arguments. Each builder adds key=value
 * pieces to a list in a fixed order and joins them with '&'. Optional arguments that are missing
 * or invalid add no piece. Company names are capped at eight, lowercased and hyphenated before
 * encoding. Numeric options go through Args.int with a default and two bounds, so those keys are
 * always present.
 */
package `fun`.harshit.leetcodecompanion.tools

/**
 * Query builders for the tools' API calls.
 * Each returns the encoded query string (no leading '?').
 */
object Queries {
    /**
     * These are the allowed sort keys; search replaces any other value with most_asked.
     */
    private val sorts = setOf("title", "most_asked", "rating_desc", "rating_asc", "acrate_asc", "acrate_desc")

    fun intel(a: Args): String {
        val parts = ArrayList<String>()
        // Uses companies, or company when that list is empty; "Foo Bar" becomes foo-bar.
        a.list("companies").ifEmpty { a.list("company") }.let { cs ->
            if (cs.isNotEmpty()) parts += "companies=" + cs.take(8).joinToString(",") { Fmt.enc(it.lowercase().replace(' ', '-')) }
        }
        a.str("recency")?.let { parts += "recency=" + Fmt.enc(it) }
        a.str("status")?.let { parts += "status=" + Fmt.enc(it) }
        // Case is normalised, so "hard" or "HARD" becomes Hard; other values are dropped, and an
        // empty result adds no difficulty key.
        a.list("difficulty").map { it.lowercase().replaceFirstChar(Char::uppercase) }
            .filter { it in setOf("Easy", "Medium", "Hard") }.let { if (it.isNotEmpty()) parts += "difficulty=" + it.joinToString(",") }
        a.list("topics").let { if (it.isNotEmpty()) parts += "topics=" + it.joinToString(",") { t -> Fmt.enc(t) } }
        a.str("focusTopic")?.let { parts += "focusTopic=" + Fmt.enc(it) }
        parts += "days=" + a.int("days", 10, 1, 30)
        parts += "perDay=" + a.int("perDay", 4, 1, 10)
        parts += "limit=" + a.int("limit", 25, 1, 80)
        parts += "slim=1"
        return parts.joinToString("&")
    }

    fun intelModel(a: Args): String {
        val parts = ArrayList<String>()
        a.list("companies").ifEmpty { a.list("company") }.let {
            if (it.isNotEmpty()) parts += "companies=" + it.take(8).joinToString(",") { c -> Fmt.enc(c.lowercase().replace(' ', '-')) }
        }
        // Recency defaults to "1", so this query always carries it.
        parts += "recency=" + Fmt.enc(a.str("recency") ?: "1")
        parts += "minAsks=" + a.int("minAsks", 1, 1, 10)
        return parts.joinToString("&")
    }

    fun search(a: Args): String {
        val parts = ArrayList<String>()
        // Prefers company over companies, the reverse of intel.
        a.list("company").ifEmpty { a.list("companies") }.let {
            if (it.isNotEmpty()) parts += "companies=" + it.take(8).joinToString(",") { c -> Fmt.enc(c.lowercase().replace(' ', '-')) }
        }
        a.list("difficulty").map { it.lowercase().replaceFirstChar(Char::uppercase) }
            .filter { it in setOf("Easy", "Medium", "Hard") }
            .let { if (it.isNotEmpty()) parts += "difficulty=" + it.joinToString(",") }
        a.list("topics").ifEmpty { a.list("topic") }.let {
            // Topics are joined first, spaces stripped and the whole string encoded once, unlike
            // intel, which encodes each topic.
            if (it.isNotEmpty()) parts += "topics=" + Fmt.enc(it.joinToString(",").replace(" ", ""))
        }
        // Keeps only true or false, in any letter case.
        a.str("solved")?.lowercase()?.let { v -> if (v == "true" || v == "false") parts += "solved=$v" }
        a.intOrNull("ratingMin")?.let { parts += "ratingMin=$it" }
        a.intOrNull("ratingMax")?.let { parts += "ratingMax=$it" }
        a.str("recency")?.let { parts += "recency=" + Fmt.enc(it) }
        a.str("q")?.let { parts += "q=" + Fmt.enc(it) }
        val sort = a.str("sort")?.takeIf { sorts.contains(it) } ?: "most_asked"
        parts += "sort=$sort"
        parts += "limit=" + a.int("limit", 15, 1, 40)
        return parts.joinToString("&")
    }
}
