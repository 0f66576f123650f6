/*
 * Builds URL query strings from the filter values. base() collects the shared parameters.
 * overviewQuery adds plan and paging parameters to them, and pointsQuery adds one flag, with both
 * joining the pieces using "&". Only companies, topics and focusTopic are URL-encoded; recency and
 * status go in exactly as given.
 */
package `fun`.harshit.leetcodecompanion.ui

import java.net.URLEncoder

// Filter parameters serialized into the query strings sent to the server.
data class IntelFilters(
    val companies: List<String> = emptyList(),
    val topics: List<String> = emptyList(),
    val recency: String = "", val status: String = "",
    val idMin: String = "", val idMax: String = "", val acMin: String = "",
    val acMax: String = "", val diffs: Set<String> = emptySet(),
    val focusTopic: String? = null, val days: Int = 10, val perDay: Int = 4,
    val weigh: String = "enc",
) {
    /**
     * Does not check focusTopic, days or perDay.
     */
    val anyFilter: Boolean get() =
        companies.isNotEmpty() || topics.isNotEmpty() || recency.isNotEmpty() || status.isNotEmpty() ||
            diffs.isNotEmpty() || idMin.isNotEmpty() || idMax.isNotEmpty() || acMin.isNotEmpty() || acMax.isNotEmpty()

    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")
    /**
     * Keeps only digits and dots, then caps the result at 8 characters, so "1,200abc" becomes
     * "1200".
     */
    private fun num(s: String) = s.filter { it.isDigit() || it == '.' }.take(8)

    private fun base(): MutableList<String> {
        val p = mutableListOf<String>()
        // Sends at most the first 8 companies.
        if (companies.isNotEmpty()) p += "companies=" + companies.take(8).joinToString(",") { enc(it) }
        if (recency.isNotEmpty()) p += "recency=$recency"
        if (status.isNotEmpty()) p += "status=$status"
        // Leaves out any bound that reduces to empty or to a lone ".".
        listOf("idMin" to idMin, "idMax" to idMax, "acMin" to acMin, "acMax" to acMax).forEach { (k, v) ->
            num(v).takeIf { it.isNotEmpty() && it != "." }?.let { p += "$k=$it" }
        }
        // Uses the fixed Easy, Medium, Hard order and drops any other entries in diffs.
        if (diffs.isNotEmpty()) p += "difficulty=" + listOf("Easy", "Medium", "Hard").filter { it in diffs }.joinToString(",")
        if (topics.isNotEmpty()) p += "topics=" + topics.joinToString(",") { enc(it) }
        return p
    }

    fun overviewQuery(limit: Int = 80): String {
        val p = base()
        focusTopic?.let { p += "focusTopic=${enc(it)}" }
        // Clamps days to 1..30 and perDay to 1..10, so days 45 is sent as days=30.
        p += "days=${days.coerceIn(1, 30)}"; p += "perDay=${perDay.coerceIn(1, 10)}"
        p += "limit=$limit"; p += "slim=1"
        return p.joinToString("&")
    }

    fun pointsQuery(): String = (base() + "pointsOnly=1").joinToString("&")
}
