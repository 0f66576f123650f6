package `fun`.harshit.leetcodecompanion.ui

import java.net.URLEncoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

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

// Parses the `accounts` list → AccountInfo rows in site order.
// `since` is converted to epoch millis.
fun parseAccounts(e: JsonElement): List<AccountInfo> {
    val list = sList(e, "accounts")
    val out = list.mapNotNull { x ->
        val id = Sites.norm(sText(x, "platform") ?: sText(x, "id")) ?: return@mapNotNull null // unknown site → dropped
        AccountInfo(
            platform = id,
            name = Sites.name(id, sText(x, "name")),
            connected = sFlag(x, "connected") ?: false,
            user = sText(x, "user")?.takeIf { it.isNotBlank() },
            sinceMs = parseTimeMs(sText(x, "since")),
            canSubmit = sFlag(x, "canSubmit") ?: false,
            canSync = sFlag(x, "canSync") ?: false,
            pasteOnly = sFlag(x, "pasteOnly") ?: false,
        )
    }
    // sortedBy is stable, so sites with equal keys keep their input order.
    return out.sortedBy { Sites.sortKey(it.platform) }
}

// Parses the `platforms` list → per-site own progress/status.
// `problems.total` is the site's catalog size; counts never go below zero.
fun parseCapabilities(e: JsonElement?): List<SiteStat> {
    val list = sList(e, "platforms")
    return list.mapNotNull { x ->
        val id = Sites.norm(sText(x, "platform") ?: sText(x, "id")) ?: return@mapNotNull null // unknown site → skipped
        val you = sObj(x, "you")
        val sup = sObj(x, "supported")
        val prob = sObj(x, "problems")
        SiteStat(
            id = id,
            name = Sites.name(id, sText(x, "name")),
            enabled = sFlag(x, "enabled") ?: true,
            connected = sFlag(x, "connected") ?: false,
            solved = (sInt(you, "solved") ?: 0).coerceAtLeast(0),
            total = (sInt(prob, "total") ?: 0).coerceAtLeast(0),
            submissions = (sInt(you, "submissions") ?: 0).coerceAtLeast(0),
            accepted = (sInt(you, "accepted") ?: 0).coerceAtLeast(0),
            lastAt = sText(you, "lastAt"),
            canSubmit = sFlag(sup, "realSubmit") ?: false,
            hasHistory = sFlag(sup, "historyImport") ?: false,
        )
    }.sortedBy { Sites.sortKey(it.id) }
}

// ── Practice API mappers ───────────────────────────────────────────────────────

// Today's Home focus snapshot. Without `solvedToday`, the per-site counts are summed.
fun parseHomeSummary(e: JsonElement?): HomeSummary {
    val byPlatform = sObj(e, "solvedTodayByPlatform")
    // Values are truncated and non-positive counts are dropped, so {"lc": "2.9", "x": 0} yields
    // lc=2 with no x. If two aliases normalize to one id, toMap keeps the later entry.
    val platformCounts = byPlatform?.let { obj -> obj.entries.mapNotNull { kv -> Sites.norm(kv.key)?.let { id -> (kv.value as? JsonPrimitive)?.content?.toDoubleOrNull()?.toInt()?.takeIf { it > 0 }?.let { id to it } } }.toMap() } ?: emptyMap()
    val streak = sObj(e, "streak")
    return HomeSummary(
        solvedToday = sInt(e, "solvedToday") ?: platformCounts.values.sum(),
        byPlatform = platformCounts,
        streak = sInt(streak, "current"),
        bestStreak = sInt(streak, "longest"),
        revisionDue = sInt(e, "revisionDue"),
    )
}

// One page of catalog problems, read from `problems` (or `items`).
fun parseCatalogPage(e: JsonElement): CatalogPage {
    // `items` is used both when `problems` is missing and when it is an empty array.
    val arr = sList(e, "problems").ifEmpty { sList(e, "items") }
    val rows = arr.mapNotNull(::parseCatalogProblem)
    return CatalogPage(
        total = sInt(e, "total"),
        page = (sInt(e, "page") ?: 1).coerceAtLeast(1),
        pageSize = sInt(e, "pageSize") ?: rows.size,
        items = rows,
    )
}

// A backend problem row → CatalogProblem. Null when no slug (can't build the item).
fun parseCatalogProblem(x: JsonElement): CatalogProblem? {
    val uid = sText(x, "uid")?.takeIf { it.isNotBlank() }
    val slug = Sites.slugOf(uid, sText(x, "slug") ?: sText(x, "titleSlug")) ?: return null
    val platform = Sites.platformOf(sText(x, "platform"), uid, slug)
    return CatalogProblem(
        uid = uid ?: Sites.uidOf(slug),
        platform = platform,
        slug = slug,
        title = sText(x, "title")?.takeIf { it.isNotBlank() } ?: ProblemLinks.pretty(slug),
        difficulty = sText(x, "difficulty")?.takeIf { it.isNotBlank() },
        rating = sInt(x, "rating")?.takeIf { it > 0 },
        tags = sList(x, "tags").mapNotNull { t -> (t as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content?.takeIf { it.isNotBlank() } },
        url = sText(x, "url")?.takeIf { it.startsWith("http", ignoreCase = true) },
        solved = sFlag(x, "solved") ?: false,
        companies = sList(x, "companies").mapNotNull { c -> (c as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content?.takeIf { it.isNotBlank() } },
    )
}

// `{similar:[{…problem, similarity}]}` (or `items`); similarity is clamped to 0..1.
fun parseSimilar(e: JsonElement): List<SimilarProblem> {
    val arr = sList(e, "similar").ifEmpty { sList(e, "items") }
    return arr.mapNotNull { x ->
        val p = parseCatalogProblem(x) ?: return@mapNotNull null
        // A non-numeric or non-finite similarity becomes null, not 0. A value like 1.3 is clamped
        // to 1.0.
        val sim = sText(x, "similarity")?.toFloatOrNull()?.takeIf { it.isFinite() }?.coerceIn(0f, 1f)
        SimilarProblem(p.uid, p.platform, p.slug, p.title, p.difficulty, p.tags, sim)
    }
}

// ── App-level site entries ─────────────────────────────────────────────────────

// Picker source of truth — data-driven: the backend platform list mapped
// through the alias layer, unknown or disabled ids dropped. `accounts`
// tints `connected`.
fun parseSiteEntries(platforms: JsonElement?, accounts: List<AccountInfo>?): List<SiteEntry> {
    // If a platform appears twice, associate keeps the last row's state.
    val accState = accounts?.associate { it.platform to it.connected } // keys are canonical after parseAccounts
    return sList(platforms, "platforms").mapNotNull { x ->
        val id = Sites.norm(sText(x, "id")) ?: return@mapNotNull null // unknown site → skipped
        // A missing `enabled` keeps the site; only an explicit false-like value drops it.
        if (sFlag(x, "enabled") == false) return@mapNotNull null
        SiteEntry(
            id = id,
            // connected falls back to true when no accounts are known, so
            // the picker never shows an empty destination list.
            name = Sites.name(id, sText(x, "name")),
            short = Sites.short(id, sText(x, "short")),
            connected = if (id == "lc") true else (accState == null || accState[id] == true),
        )
    }.sortedBy { Sites.sortKey(it.id) }
}

// Job/Submit picker: connected sites only.
fun pickerSites(entries: List<SiteEntry>): List<SiteEntry> = entries.filter { it.connected }

// ── Lenient wire readers ──────────────────────────────────────────────────────
// Scalars are read through their primitive content, so strings, numbers and
// booleans are all accepted.

// "true" or "1" counts as set.
private fun sFlag(el: JsonElement?, k: String): Boolean? {
    val s = sText(el, k) ?: return null
    return s == "true" || s == "1"
}

/**
 * Parsing through Double accepts "3.7" (truncated to 3) and "1e3". NaN and infinity give null.
 * Out-of-range values saturate, so "1e12" becomes Int.MAX_VALUE.
 */
private fun sInt(el: JsonElement?, k: String): Int? =
    sText(el, k)?.toDoubleOrNull()?.takeIf { it.isFinite() }?.toInt()

private fun sList(el: JsonElement?, k: String): List<JsonElement> {
    val obj = el as? JsonObject ?: return emptyList()
    val arrayElement = obj[k]
    return (arrayElement as? JsonArray) ?: emptyList()
}

private fun sObj(el: JsonElement?, k: String): JsonObject? {
    if (el == null) return null
    val obj = el as? JsonObject ?: return null
    val child = obj[k]
    return child as? JsonObject
}

/**
 * JsonNull is itself a JsonPrimitive whose content is the text "null". Without this check a null
 * field would read as the string "null" instead of as absent.
 */
private fun sText(el: JsonElement?, k: String): String? {
    if (el == null) return null
    val obj = el as? JsonObject ?: return null
    val p = obj[k] as? JsonPrimitive ?: return null
    if (p is JsonNull) return null
    return p.content
}
