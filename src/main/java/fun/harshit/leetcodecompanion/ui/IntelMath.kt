package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.net.URLEncoder
import java.util.Locale
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

internal const val HIST_STEPS = 160

internal val IntelHists: Map<String, HistCfg> = mapOf(
    "id" to HistCfg("Question number", "Where in LeetCode's numbering they ask from.", 1.0, 4100.0, 25.0, 500.0, 25.0, 100.0, "", 0),
    "ac" to HistCfg("Acceptance rate", "Lower = trickier questions.", 0.0, 100.0, 1.0, 10.0, 0.5, 4.0, "%", 1),
    // Contest difficulty rating: only questions that appeared in a contest carry it.
    "rating" to HistCfg("Contest difficulty rating", "Community rating (zerotrac), only for questions that appeared in a contest.", 1000.0, 3600.0, 25.0, 300.0, 25.0, 100.0, "", 0),
)

/**
 * The US locale fixes the grouping separator to a comma regardless of device settings.
 */
internal fun inum(n: Double?): String = if (n == null) "-" else "%,d".format(java.util.Locale.US, Math.round(n))
internal fun inum(n: Int?): String = if (n == null) "-" else "%,d".format(java.util.Locale.US, n)
/**
 * Chance that k independent picks hit a topic with this share at least once. With share 0.2 and k
 * 3, that is 1 - 0.8^3 = 0.488.
 */
internal fun atLeastOne(share: Double, k: Int): Double =
    1 - Math.pow(1 - share.coerceIn(0.0, 1.0), k.toDouble())
internal fun bucketLabel(b: String?): String? = when (b) {
    "1" -> "last 30 days"
    "2" -> "1-3 months ago"
    "3" -> "3-6 months ago"
    "4" -> "6+ months ago"
    else -> null
}

/**
 * Payload helpers.
 *
 * Lenient JSON accessors: each returns null or an empty list instead of throwing
 * when the payload has an unexpected shape.
 */

internal fun JsonElement?.js(k: String): String? {
    val p = (this as? JsonObject)?.get(k) as? JsonPrimitive ?: return null
    // JsonNull is itself a JsonPrimitive whose content is "null", so it must be excluded here.
    return if (p is JsonNull) null else p.content
}

internal fun JsonElement?.jd(k: String): Double? = js(k)?.toDoubleOrNull()?.takeIf { it.isFinite() }
/**
 * `toInt` truncates toward zero, so "3.9" gives 3.
 */
internal fun JsonElement?.ji(k: String): Int? = jd(k)?.toInt()
/**
 * Only content exactly "true" counts. A missing key, null or any other text is false.
 */
internal fun JsonElement?.jb(k: String): Boolean = js(k) == "true"
internal fun JsonElement?.jo(k: String): JsonObject? = (this as? JsonObject)?.get(k) as? JsonObject

internal fun JsonElement?.ja(k: String): List<JsonElement> =
    ((this as? JsonObject)?.get(k) as? JsonArray) ?: emptyList()

internal fun JsonElement?.jl(): List<JsonElement> = (this as? JsonArray) ?: emptyList()
internal fun JsonElement?.jn(): Double? {
    val p = this as? kotlinx.serialization.json.JsonPrimitive ?: return null
    if (p is JsonNull) return null
    return p.content.toDoubleOrNull()?.takeIf { it.isFinite() }
}

/** A primitive's raw string, or null for JSON null and non-primitives. */
internal fun JsonElement?.jtext(): String? {
    val p = this as? kotlinx.serialization.json.JsonPrimitive ?: return null
    return if (p is JsonNull) null else p.content
}

/** Object field lookup and object entries as key/value pairs. */
internal fun JsonElement?.jget(k: String): JsonElement? = (this as? JsonObject)?.get(k)
internal fun JsonElement?.jentries(): List<Pair<String, JsonElement>> =
    (this as? JsonObject)?.entries?.map { it.key to it.value } ?: emptyList()

// The same readers called with the element first, as the intel cards call them; a null element
// reads as missing.
@JvmName("jsOf") internal fun js(e: JsonElement?, k: String): String? = e?.js(k)
@JvmName("jdOf") internal fun jd(e: JsonElement?, k: String): Double? = e?.jd(k)
@JvmName("jiOf") internal fun ji(e: JsonElement?, k: String): Int? = e?.ji(k)
@JvmName("jbOf") internal fun jb(e: JsonElement?, k: String): Boolean = e?.jb(k) ?: false
@JvmName("joOf") internal fun jo(e: JsonElement?, k: String): JsonObject? = e?.jo(k)
@JvmName("jaOf") internal fun ja(e: JsonElement?, k: String): List<JsonElement> = e?.ja(k) ?: emptyList()
@JvmName("jtextOf") internal fun jtext(e: JsonElement?): String? = e?.jtext()
@JvmName("jgetOf") internal fun jget(e: JsonElement?, k: String): JsonElement? = e?.jget(k)
@JvmName("jnOf") internal fun jn(e: JsonElement?): Double? = e.jn()
@JvmName("jlOf") internal fun jl(e: JsonElement?): List<JsonElement> = e.jl()
@JvmName("jentriesOf") internal fun jentries(e: JsonElement?): List<Pair<String, JsonElement>> = e?.jentries() ?: emptyList()


// ─────────────────────────── Intel data shapers ───────────────────────────

internal fun liftClass(d: Double?): Int = when {
    d == null -> 0
    // 1.25 and 0.8 are reciprocals, so over- and under-representation use symmetric bounds.
    d >= 1.25 -> 1
    d <= 0.8 -> -1
    else -> 0
}

// ─────────────────────────── statistics ───────────────────────────

/**
 * Weighted mean / sd / median. `useEnc` false -> every point weight 1.
 */
internal fun weighted(points: List<Pair<Double, Double>>, useEnc: Boolean): Weighted {
    // Points with zero or negative weight are dropped, so `total` is 0 only when nothing is left.
    val pts = points.map { (p, w) -> p to (if (useEnc) w else 1.0) }.filter { it.second > 0 }
    val total = pts.sumOf { it.second }
    if (total <= 0) return Weighted(pts, 0.0, 0.0, 0.0, 0.0)
    val mean = pts.sumOf { it.second * it.first } / total
    val sd = sqrt(pts.sumOf { it.second * (it.first - mean).pow(2) } / total)
    val sorted = pts.sortedBy { it.first }
    var cum = 0.0
    // `sorted` is non-empty here because `total > 0`.
    var median = sorted.first().first
    var i = 0
    for (ps in sorted) {
        cum += ps.second
        i++
        if (cum >= total / 2 - 1e-9) {
            // An exact half-weight split averages this value with the next one. Values 1,2,3,4
            // with weight 1 each reach 2 of 4 at the second point, giving (2+3)/2 = 2.5. The 1e-9
            // absorbs float error in the running sum.
            median = if (abs(cum - total / 2) < 1e-9 && i < sorted.size) (sorted[i].first + ps.first) / 2 else ps.first
            break
        }
    }
    return Weighted(pts, total, mean, sd, median)
}

/**
 * Builds one histogram's bars + KDE curve + best-fit normal:
 * bin width `bin`, KDE bandwidth `smooth × bin`.
 */
internal fun histModel(cfg: HistCfg, bin: Double, smooth: Double, points: List<Pair<Double, Double>>, useEnc: Boolean): HistModel {
    val st = weighted(points, useEnc)
    // For "id", (4100-1)/25 = 163.96 rounds up to 164 bins. At least one bin is kept even if max
    // <= min.
    val nb = max(1, ceil((cfg.max - cfg.min) / bin).toInt())
    val bins = DoubleArray(nb)
    st.pts.forEach { (x, w) ->
        val idx = floor((x - cfg.min) / bin).toInt().coerceIn(0, nb - 1)
        bins[idx] += w / (if (st.total > 0) st.total else 1.0)
    }
    // HIST_STEPS intervals give HIST_STEPS + 1 sample points, including both ends.
    val step = (cfg.max - cfg.min) / HIST_STEPS
    // The floor keeps `z` finite when `smooth` is 0.
    val bw = max(bin * smooth, 1e-6)
    val curve = DoubleArray(HIST_STEPS + 1)
    if (st.total > 0) {
        // Kernel terms beyond 6 bandwidths are below exp(-18) and are skipped.
        val reach = 6 * bw
        // Multiplying by `bin` turns the density into mass per bin, matching the bar heights,
        // which are shares of the total weight.
        val k = 1.0 / (st.total * bw * Math.sqrt(2 * Math.PI)) * bin
        st.pts.forEach { (x, w) ->
            val ks = max(0, ceil((x - reach - cfg.min) / step).toInt())
            val ke = min(HIST_STEPS, floor((x + reach - cfg.min) / step).toInt())
            for (k2 in ks..ke) {
                val xx = cfg.min + k2 * step
                val z = (xx - x) / bw
                curve[k2] += Math.exp(-0.5 * z * z) * w * k
            }
        }
    }
    val curveOut = (0..HIST_STEPS).map { i -> (cfg.min + i * step) to curve[i] }
    val fit = (0..HIST_STEPS).map { i ->
        val x = cfg.min + i * step
        val y = if (st.sd > 0)
            Math.exp(-0.5 * ((x - st.mean) / st.sd).pow(2)) / (st.sd * Math.sqrt(2 * Math.PI))
        else 0.0
        // Scaled by `bin` like the KDE curve so the fitted normal overlays the bars.
        x to y * bin
    }
    return HistModel(st, bins, curveOut, fit)
}

// ─────────────────────────── formatting ───────────────────────────

internal fun fnum(v: Double?, digits: Int = 0): String =
    if (v == null) "-" else "%.${digits}f".format(java.util.Locale.US, v)

internal fun pct(v: Double?, digits: Int = 0): String = if (v == null) "-" else fnum(v, digits) + "%"
internal fun fracOf(v: Double, lo: Double, hi: Double): Double =
    if (hi <= lo) 0.0 else ((v - lo) / (hi - lo)).coerceIn(0.0, 1.0)

/** "two-sum" -> "Two Sum": dash-separated words, each with its first letter upper-cased. */
internal fun prettySlug(t: String): String =
    t.split("-").filter { it.isNotEmpty() }.joinToString(" ") { s ->
        if (s.isNotEmpty()) s.substring(0, 1).uppercase(Locale.ROOT) + s.substring(1) else s
    }

internal fun problemUrl(slug: String): String? = PlatformCatalog.link(slug)


// ─────────────────────────── Insights: model query + report ───────────────────────────

/**
 * The intel query string: `companies=a,b&recency=<window>&minAsks=<1..10>`,
 * with at most 8 URL-encoded companies.
 */
internal fun intelModelQuery(companies: List<String>, window: String, minAsks: Int): String {
    val parts = mutableListOf<String>()
    // Only the first 8 companies are sent. Each is encoded before comma-joining so a comma inside
    // a name cannot split it.
    if (companies.isNotEmpty()) parts += "companies=" + companies.take(8).joinToString(",") { URLEncoder.encode(it, "UTF-8") }
    parts += "recency=" + window
    // Values outside 1..10 are clamped rather than rejected.
    parts += "minAsks=" + minAsks.coerceIn(1, 10)
    return parts.joinToString("&")
}

/**
 * The Markdown report for the current Insights slice: key findings, the top 10 topics
 * by enc, up to 15 unsolved questions, and the day plan.
 */
internal fun intelReportMarkdown(d: JsonElement): String {
    // Topics without a numeric `enc` sort as 0, at the bottom.
    val hotTopics = d.ja("topics").sortedByDescending { it.jd("enc") ?: 0.0 }.take(10)
    val unsolved = d.ja("questions").filter { !it.jb("solved") }.take(15)
    val plan = d.jo("plan")?.ja("days") ?: emptyList()
    val lines = mutableListOf<String>()
    lines += "# Interview report: ${d.js("scopeLabel") ?: ""} (${d.js("windowLabel") ?: ""})"
    lines += ""
    lines += "## Key findings"
    d.ja("findings").forEach { lines += "- ${it.js("text") ?: ""}" }
    lines += ""
    lines += "## Top topics"
    hotTopics.forEach { t ->
        lines += "- ${prettySlug(t.js("topic") ?: "")}: ${t.js("shareEnc")}% (${t.js("liftEnc") ?: "-"}x vs others)"
    }
    lines += ""
    lines += "## Unsolved, most asked"
    unsolved.forEach { q -> lines += "- ${q.js("id")}. ${q.js("title")} (${q.js("difficulty")}, ${q.js("acRate")}%)" }
    lines += ""
    lines += "## ${plan.size}-day plan"
    plan.forEach { day ->
        val themes = day.ja("themes").joinToString(" + ") { prettySlug(it.jtext() ?: "") }
        val probs = day.ja("problems").joinToString("; ") { "${it.js("id")}. ${it.js("title")}" }
        lines += "- Day ${day.js("day")} ($themes): $probs"
    }
    return lines.joinToString("\n")
}

/**
 * Pair-arrays -> points: `[[x,y],...]` -> `(x, y)`. Rows without two finite
 * numbers are dropped.
 */
internal fun parsePoints(el: JsonElement?): List<Pair<Double, Double>> =
    el.jl().mapNotNull { e ->
        val a = e.jl()
        val x = a.getOrNull(0)?.jn()
        val y = a.getOrNull(1)?.jn()
        if (x != null && y != null) x to y else null
    }

/** `[[slug, asks], ...]` -> "Company 12, Other 3"; empty unless at least two rows parse. */
internal fun companiesAsks(el: JsonElement?, names: Map<String, String> = emptyMap()): String {
    val rows = el.jl().mapNotNull { row ->
        val a = row.jl()
        val slug = a.getOrNull(0)?.jtext()
        val askCount = a.getOrNull(1)?.jn()
        if (slug != null && askCount != null) slug to askCount else null
    }
    // Shown only for two or more companies.
    if (rows.size < 2) return ""
    // Ask counts are rounded to whole numbers for display.
    return rows.joinToString(", ") { (slug, askCount) -> "${companyLabel(slug, names)} ${Math.round(askCount)}" }
}

/** Company slug -> display name: the non-blank name from [names] when present,
 *  else "Meta" for `facebook`, else the prettified slug. */
internal fun companyLabel(slug: String, names: Map<String, String> = emptyMap()): String =
    names[slug]?.takeIf { it.isNotBlank() } ?: if (slug == "facebook") "Meta" else prettySlug(slug)

/** Company slug -> display name for the filter chips: the non-empty name from [names], else the
 *  prettified slug. */
internal fun nameOf(names: Map<String, String>, slug: String): String =
    names[slug]?.takeIf { it.isNotEmpty() } ?: prettySlug(slug)
