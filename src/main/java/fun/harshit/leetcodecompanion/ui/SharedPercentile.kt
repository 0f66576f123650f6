package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonElement

/**
 * One percentile of a distribution the backend sent as {p10, p25, p50, p75, p90}, rounded to a
 * whole number for a sentence ("45"), or "-" when that percentile is missing.
 */
internal fun percentile(dist: JsonElement?, key: String): String =
    dbl(dist, key)?.takeIf { it.isFinite() }?.let { Math.round(it).toString() } ?: "-"
