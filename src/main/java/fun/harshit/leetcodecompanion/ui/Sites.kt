package `fun`.harshit.leetcodecompanion.ui

import java.net.URLEncoder

// Judge / platform registry. Each online-judge platform has a short id (used in
// uids), a short label and a display name.
object Sites {
    // Preferred platform ordering. Anything not listed sorts after these.
    val ORDER = listOf("lc", "at", "cc", "cses", "hr", "gfg", "cf", "kt", "dmoj")

    private val SHORT = mapOf(
        "lc" to "L", "at" to "AT", "cc" to "CC", "cses" to "CS",
        "hr" to "HR", "gfg" to "GG",
        "cf" to "CF", "kt" to "KT", "dmoj" to "DM"
    )

    private val NAME = mapOf(
        "lc" to "LeetCode",
        "at" to "AtCoder",
        "cc" to "CodeChef",
        "cses" to "CSES",
        "hr" to "HackerRank",
        "gfg" to "GeeksforGeeks",
        "cf" to "Codeforces",
        "kt" to "Kattis",
        "dmoj" to "DMOJ"
    )

    private val ALIAS = mapOf(
        "leetcode" to "lc",
        "atcoder" to "at",
        "codechef" to "cc",
        "hackerrank" to "hr",
        "geeksforgeeks" to "gfg",
        "codeforces" to "cf",
        "kattis" to "kt",
        "dm" to "dmoj",
        "gg" to "gfg"
    )

    fun name(id: String, fromServer: String? = null): String =
        NAME[id] ?: fromServer?.trim()?.takeIf { it.isNotEmpty() } ?: id.uppercase()

    fun norm(id: String?): String? {
        val k = id?.trim()?.lowercase()
        if (k.isNullOrEmpty()) return null
        // Unknown ids pass through lowercased, not rejected.
        return ALIAS[k] ?: k
    }

    fun slugOf(uidOrSlug: String?, slug: String? = null): String? {
        // An explicit non-blank slug always wins over the uid.
        slug?.takeIf { !it.isBlank() }?.let { return it }
        uidOrSlug?.takeIf { !it.isBlank() }?.let { id ->
            if (':' !in id) return id
            val p = norm(id.substringBefore(':')) ?: return null
            val s = id.substringAfter(':', id)
            // A LeetCode uid maps to its bare slug, others get a platform prefix: "lc:two-sum"
            // gives "two-sum", "cf:1234A" gives "x-cf-1234A".
            return if (p == "lc") s else "x-$p-$s"
        }
        return null
    }

    fun param(selected: String?): String? {
        val p = norm(selected) ?: return null
        // "all" means no platform filter, so no query parameter is added.
        val value = if (p == "all") null else p
        return value?.let { "platforms=${URLEncoder.encode(it, "UTF-8")}" }
    }

    fun scoped(path: String, selected: String?): String {
        val p = param(selected) ?: return path
        // Joins with "&" when the path already has a query: "/p?x=1" becomes
        // "/p?x=1&platforms=cf".
        return path + (if ('?' in path) "&" else "?") + p
    }

    fun platformOf(platform: String? = null, uid: String? = null, slug: String? = null): String {
        norm(platform)?.let { return it }
        uid?.let { id ->
            if (':' in id) norm(id.substringBefore(':'))?.let { return it }
        }
        val pid = ProblemLinks.platformId(slug) ?: ProblemLinks.platformId(uid)
        // A blank platform id falls back to the raw value, then to LeetCode.
        return norm(pid) ?: pid ?: "lc"
    }

    fun uidOf(slugOrUid: String): String {
        if (':' in slugOrUid) return slugOrUid
        if (ProblemLinks.isExternal(slugOrUid)) {
            val pid = ProblemLinks.platformId(slugOrUid) ?: "x"
            val ext = ProblemLinks.externalId(slugOrUid) ?: slugOrUid
            return "$pid:$ext"
        }
        // A bare slug with no external form is taken as a LeetCode problem.
        return "lc:$slugOrUid"
    }

    /**
     * The fallback label is cut to at most three characters.
     */
    fun short(id: String, fromServer: String? = null): String =
        SHORT[id] ?: fromServer?.trim()?.takeIf { it.isNotEmpty() } ?: id.uppercase().take(3)

    // Lower = nearer the top. Unknown ids fall to the end.
    fun sortKey(id: String): Int = ORDER.indexOf(id).let { if (it < 0) ORDER.size else it }
}
