package `fun`.harshit.leetcodecompanion.ui

import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

const val WATCH_LATER_ID = "practice_watchlater"

/** Tolerant readers: null when the receiver isn't an object or the key doesn't hold a non-null primitive. */
internal fun JsonElement?.text(k: String): String? = ((this as? JsonObject)?.get(k) as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content

/** Creation time carried by a `practice_<millis>` id, used when createdAt is absent; null otherwise. */
private fun idMs(id: String): Long? = id.removePrefix("practice_").toLongOrNull()?.takeIf { id.startsWith("practice_") && it > 1e11.toLong() }

/**
 * Only "true" or "1" count. Anything else, or absence, is false.
 */
private fun JsonElement.flag(k: String): Boolean = text(k).let { it == "true" || it == "1" }

/**
 * Fractions truncate toward zero, so "3.9" becomes 3. NaN and infinity give null.
 */
private fun JsonElement?.num(k: String): Int? = text(k)?.toDoubleOrNull()?.takeIf { it.isFinite() }?.toInt()

private fun JsonElement.list(k: String): List<JsonElement> = (this as? JsonObject)?.get(k) as? JsonArray ?: emptyList()

/** The `{total,done}` per-difficulty map off one row/session. Keys get an uppercase first letter; entries without a numeric `total` are dropped; negative counts clamp to 0; empty when `byDifficulty` is absent. */
private fun diffMap(o: JsonElement?): Map<String, DiffCount> {
    val m = ((o as? JsonObject)?.get("byDifficulty") as? JsonObject) ?: return emptyMap()
    // "easy" becomes "Easy". Keys that differ only in first-letter case collide, and the later one
    // wins.
    fun level(k: String): String = k.replaceFirstChar { it.uppercase() }
    return m.entries.mapNotNull { (k, v) ->
        val total = v.num("total")?.coerceAtLeast(0) ?: return@mapNotNull null
        level(k) to DiffCount(total, (v.num("done") ?: 0).coerceAtLeast(0))
    }.toMap()
}

/** Platforms keyed by their lowercased id; name and short label fall back to the uppercased id, `enabled` defaults to true when absent. */
fun parsePlatforms(e: JsonElement): Map<String, PlatformInfo> = e.list("platforms").mapNotNull { p ->
    val id = p.text("id")?.lowercase()?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
    val name = p.text("name") ?: id.uppercase()
    val short = p.text("short") ?: id.uppercase()
    val urlTemplate = p.text("urlTemplate")?.takeIf { it.isNotBlank() }
    // A present key enables unless it is literally "false", so "0" or null still enables.
    val enabled = if ((p as? JsonObject)?.get("enabled") != null) p.text("enabled") != "false" else true
    PlatformInfo(id, name, short, urlTemplate, enabled)
}.associateBy { it.id }

/** Parses `{queues:[{id,name,createdAt,…}],hidden,archivedCount}`. Rows without a non-blank id are dropped; a missing createdAt falls back to the time in a `practice_<millis>` id. */
fun parseQueues(e: JsonElement): QueueList {
    val hid = e.num("hidden") ?: 0
    val arch = e.num("archivedCount") ?: 0
    val qs = e.list("queues").mapNotNull { q ->
        val qid = q.text("id")?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
        // This cast cannot fail, because a non-null id above means q is an object.
        val cur = (q as JsonObject)["current"]
        // current may be a bare slug string or an object carrying titleSlug or title. total and
        // done clamp to at least 0.
        QueueSummary(qid, q.text("name") ?: "", q.flag("named"), parseTimeMs(q.text("createdAt")) ?: idMs(qid), parseTimeMs(q.text("lastActivityAt")), q.flag("active"), q.flag("archived"), q.flag("live"), q.flag("mine"), q.num("currentIndex"), ((cur as? JsonPrimitive)?.takeIf { it !is JsonNull })?.content ?: cur.text("titleSlug") ?: cur.text("title"), maxOf(0, q.num("total") ?: 0), maxOf(0, q.num("done") ?: 0), diffMap(q))
    }
    return QueueList(qs, hid, arch)
}

/** Time to epoch ms: a numeric epoch (seconds or ms, by scale) else an ISO instant; null when absent, non-positive or unparseable. */
fun parseTimeMs(raw: String?): Long? {
    val s = raw?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    val n = s.toDoubleOrNull()
    // Plain numbers under 1e11 are taken as seconds and scaled, so 1700000000 becomes
    // 1700000000000 ms, while 1700000000000 stays as is. Zero, negative, NaN and infinite values
    // give null.
    if (n != null) return if (!n.isFinite() || n <= 0.0) null else (if (n < 1e11) n * 1000.0 else n).toLong()
    // Needs a zoned ISO instant such as "…Z". A bare local date gives null.
    return runCatching { Instant.parse(s).toEpochMilli() }.getOrNull()
}

/** A short `d MMM` date stamp in English. */
internal fun defaultDate(ms: Long): String = SimpleDateFormat("d MMM", Locale.ENGLISH).format(Date(ms))

/** Label one row: fixed for watch later; else the name when not blank; else `Practice, date` from createdAt; else `Practice queue`. `fmtDate` is injectable and defaults to [defaultDate]. */
fun queueTitle(q: QueueSummary, fmtDate: (Long) -> String = ::defaultDate): String = if (q.isWatchLater) "Watch later"
else if (!q.name.isBlank()) q.name
else q.createdAt?.let { "Practice, ${fmtDate(it)}" } ?: "Practice queue"

/** Coarse age relative to `nowMs` (absent → null): future or under a minute → `just now`; under an hour → `N min ago`; under a day → `N h ago`; under two weeks → `N d ago`; else a date stamp. */
fun relativeAgo(thenMs: Long?, nowMs: Long): String? {
    val then = thenMs ?: return null
    val d = nowMs - then
    // Negative differences, meaning future times, also land here.
    if (d < 60_000L) return "just now"
    return when {
        d < 3_600_000L -> "${d / 60_000L} min ago"
        d < 86_400_000L -> "${d / 3_600_000L} h ago"
        // Division truncates, so 119 minutes shows "1 h ago".
        d < 14 * 86_400_000L -> "${d / 86_400_000L} d ago"
        else -> defaultDate(then)
    }
}

/** Session from `{queue|problems, total, current, stats?, skippedSlugs?, name?, archived?, live?, id}`. A row without a problem slug is dropped; null only when neither a session id nor any valid row survives. */
fun parseSession(e: JsonElement): PracticeSession? {
    if (e !is JsonObject) return null
    // An empty queue array also falls back to problems.
    val qa = e.list("queue").ifEmpty { e.list("problems") }
    val rows = qa.mapNotNull { row ->
        when (row) {
            is JsonPrimitive -> row.takeIf { it !is JsonNull }?.content?.takeIf { it.isNotBlank() }?.let { s -> SessionProblem(s, ProblemLinks.pretty(s), null, false) }
            else -> {
                val s = row.text("titleSlug")?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                val t = row.text("title")?.takeIf { it.isNotBlank() } ?: ProblemLinks.pretty(s)
                val diff = row.text("difficulty")
                val solved = row.flag("alreadySolved") || row.flag("solved")
                SessionProblem(s, t, diff, solved)
            }
        }
    }
    val sid = e.text("id") ?: e.text("sessionId")
    // With rows but no id, the session gets an empty id.
    if (sid == null && rows.isEmpty()) return null
    val st = e["current"]; val stats = e["stats"]
    // Precedence is the top-level total, then stats.total, then the row count.
    val total = e.num("total") ?: stats.num("total") ?: rows.size
    val solved = e.num("solvedCount") ?: stats.num("done") ?: rows.count { it.solved }
    // currentIndex is -1 when absent. Difficulty counts come from stats, else from the top-level
    // byDifficulty.
    return PracticeSession(sid ?: "", e.text("name") ?: "", e.flag("archived"), e.flag("live"), e.flag("active"), total, solved, e.num("currentIndex") ?: -1, ((st as? JsonPrimitive)?.takeIf { it !is JsonNull })?.content ?: st.text("titleSlug"), e.num("currentStreak") ?: 0, e.num("bestStreak") ?: 0, e.list("skippedSlugs").mapNotNull { (it as? JsonPrimitive)?.content }.toSet(), rows, diffMap(stats).ifEmpty { diffMap(e) })
}

/** Watch later from `{exists?, items[{titleSlug,title,difficulty,solved,url?}], slugs[]}`. Slugs fall back to the items' slugs; without an explicit `exists` flag it is derived from whether any slug is present. A row must carry a `titleSlug`. */
fun parseWatchLater(e: JsonElement): WatchLaterData {
    val items = e.list("items").mapNotNull { it ->
        val slug = it.text("titleSlug")?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
        val title = it.text("title")?.takeIf { it.isNotBlank() } ?: ProblemLinks.pretty(slug)
        WatchItem(slug, title, it.text("difficulty"), it.flag("solved") || it.flag("alreadySolved"), it.text("url"))
    }
    // JsonNull and blank entries are dropped and duplicates removed, keeping first occurrence
    // order.
    val slugs = e.list("slugs").mapNotNull { (it as? JsonPrimitive)?.takeIf { p -> p !is JsonNull }?.content?.takeIf { c -> c.isNotBlank() } }
        .ifEmpty { items.map { it.slug } }
        .distinct()
    // An explicit exists flag wins even when it is false and slugs are present.
    val exists = if ((e as? JsonObject)?.get("exists") != null) e.flag("exists") else slugs.isNotEmpty()
    return WatchLaterData(exists, slugs, items)
}
