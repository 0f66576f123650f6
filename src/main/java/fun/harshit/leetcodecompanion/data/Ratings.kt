/*
 * Turns a JSON ratings payload into RatingMetric values and formats them for display. metricsOf
 * pairs each history value index-for-index with an epoch time from histAtMs, collects unrecognised
 * primitive keys as label/value pairs and gathers scatter points. change then compares the current
 * reading with the history entry at a past cutoff.
 */
package `fun`.harshit.leetcodecompanion.data

import `fun`.harshit.leetcodecompanion.ui.arr
import `fun`.harshit.leetcodecompanion.ui.dbl
import `fun`.harshit.leetcodecompanion.ui.str

import java.time.OffsetDateTime

import kotlin.math.abs

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * These keys feed dedicated RatingMetric fields, and every other primitive key of a metric lands
 * in the generic label/value list.
 */
private val METRIC_KNOWN = setOf(
    "id", "label", "description", "unit", "current", "history",
    "calibrationStatus", "specLiteralCalibration", "scatter",
)

/** Signed change of a metric over `days` days: positive means it rose. */
fun RatingMetric.change(days: Int, nowMs: Long = System.currentTimeMillis()): Double? {
    val s = current ?: return null
    // Without aligned, non-zero times no entry can be placed against the cutoff, so no change is
    // reported.
    if (history.isEmpty() || times.size != history.size || times.all { it == 0L }) return null
    val cutoff = nowMs - days * 86_400_000L
    // Picks the newest entry timed at or before the cutoff, and the 1.. lower bound skips zero
    // times. If none qualifies, indexOfLast gives -1, which is coerced to 0, so the oldest entry
    // is used. For example, with days 7 and times [a, b, c] where b ≤ cutoff < c, the result is
    // current minus history[1].
    val at = history.getOrNull(times.indexOfLast { it in 1..cutoff }.coerceAtLeast(0))
    return if (at != null) s - at else null
}

/** Epoch millis from a history/sample entry. `at` may be epoch millis or an
 *  ISO-8601 timestamp; anything unparseable gives 0. */
fun histAtMs(e: JsonElement): Long {
    val raw = str(e, "at") ?: return 0L
    // A numeric string is taken as millis directly, so "1.7e12" becomes 1700000000000.
    raw.toDoubleOrNull()?.let { return it.toLong() }
    return runCatching { OffsetDateTime.parse(raw).toInstant().toEpochMilli() }
        .getOrDefault(0L)
}

fun metricsOf(ls: JsonElement): List<RatingMetric> = arr(ls, "metrics").mapNotNull { m ->
    val o = m as? JsonObject ?: return@mapNotNull null
    val id = str(m, "id") ?: return@mapNotNull null
    val times = mutableListOf<Long>()
    val hist = arr(m, "history").mapNotNull { h ->
        ((dbl(h, "value") ?: (h as? JsonPrimitive)?.content?.toDoubleOrNull()))
            ?.let { it.toDouble() to histAtMs(h) }
    }
    // times keeps the same order and length as hist, which change relies on.
    hist.mapTo(times) { it.second }
    // Keys beyond the known ones are shown generically as label/value pairs.
    val specLiteral = o.filterNot { it.key in METRIC_KNOWN }.mapNotNull { (k, v) ->
        val prim = v as? JsonPrimitive ?: return@mapNotNull null
        if (prim is JsonNull) return@mapNotNull null
        // For example, "peakLoad" becomes "Peak load".
        val label = k.replace(Regex("([a-z])([A-Z])"), "$1 $2").lowercase()
            .replaceFirstChar { it.uppercase() }
        val shown = prim.content.toDoubleOrNull()?.let { n ->
            val d = n.toDouble()
            // Whole numbers and magnitudes of 10 or more are rounded: 12.34 gives "12", 3.0 gives
            // "3" and 2.46 gives "2.5". Non-numeric content is shown unchanged.
            if (abs(d) >= 10 || d == Math.rint(d)) Math.round(d).toString()
            else "%.1f".format(d)
        } ?: prim.content
        label to shown
    }
    val scatter = arr(m, "scatter").mapNotNull { s ->
        val factor = dbl(s, "factor") ?: return@mapNotNull null
        Triple(histAtMs(s), str(s, "titleSlug").orEmpty(), factor)
    }
    // The label falls back to the id, and calibration falls back to the label field of a
    // specLiteralCalibration object.
    RatingMetric(
        id, str(m, "label") ?: id, str(m, "description").orEmpty(), str(m, "unit").orEmpty(),
        dbl(m, "current"), hist.map { it.first }, times,
        str(m, "calibrationStatus") ?: o["specLiteralCalibration"].let {
            (it as? JsonObject)?.get("label").let { l -> (l as? JsonPrimitive)?.content }
        },
        specLiteral, scatter,
    )
}

/** Percentage (0–100) of values at or above `ref`. */
fun shareAtOrAbove(values: List<Double>, ref: Double): Int =
    if (values.isEmpty()) 0 else values.count { it >= ref } * 100 / values.size

/** A compact label for chart cards. */
fun RatingMetric.shortLabel(): String =
    label.removeSuffix(" Rating").let { if (it.length > 34) it.substringBefore(" (") else it }

/** Formatted display value of the current reading, or null when there is none. */
fun RatingMetric.shown(): String? = current?.let {
    when {
        unit.equals("factor", ignoreCase = true) -> "%.2f×".format(it)
        unit.equals("percentile", ignoreCase = true) || unit.contains("percent", ignoreCase = true) || unit == "%" -> "%.1f%%".format(it)
        // Elo readings and large readings are rounded, so 12.6 shows "13", while 3.14 falls
        // through to "3.1".
        unit.equals("elo", ignoreCase = true) || abs(it) >= 10 -> Math.round(it).toString()
        else -> "%.1f".format(it)
    }
}

/** [shown] for callers that pass the metric as an argument. */
@JvmName("shownOf") fun shown(m: RatingMetric): String? = m.shown()
