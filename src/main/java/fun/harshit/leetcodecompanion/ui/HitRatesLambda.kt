/*
 * Renders hit-rate groups by acceptance, question number, difficulty and topic against one shared
 * base rate. When a model object is given, it adds up to two charts of the model's fitted chance
 * of being asked. Topic rows are filtered and ranked before display. Each chart is built only from
 * points that carry both an x and a fitted value.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** Hit-rate sections, plus the model's dependence charts when a model is present. */
@Composable
internal fun hitRatesContent(
    data: JsonElement,
    base: Double,
    model: JsonObject?,
) {
        HitGroup("By acceptance rate", ja(data, "hitByAc"), base)
        HitGroup("By question number", ja(data, "hitById"), base)
        HitGroup("By difficulty", ja(data, "hitByDifficulty"), base)
        // Keeps topics with n of at least 25; a missing n counts as 0, so that topic is dropped.
        // The rest are ordered by rate, highest first, with a missing rate treated as 0, and only
        // the top 12 are shown.
        HitGroup(
            "By topic (groups of 25+ questions, highest hit rate first)",
            ja(data, "hitByTopic").filter { (jd(it, "n") ?: 0.0) >= 25 }
                .sortedByDescending { jd(it, "rate") ?: 0.0 }
                .take(12),
            base,
        )
        val m = model
        if (m != null) {
            // Pairs each point's x with its fitted p. A point missing either value is skipped
            // rather than plotted at a default.
            val pdAcPts =
                ja(m, "pdAc").mapNotNull { p ->
                    val x = jd(p, "x")
                    val fitP = jd(p, "p")
                    if (x == null || fitP == null) return@mapNotNull null
                    x to fitP
                }
            val pdIdPts =
                ja(m, "pdId").mapNotNull { p ->
                    val x = jd(p, "x")
                    val fitP = jd(p, "p")
                    if (x == null || fitP == null) return@mapNotNull null
                    x to fitP
                }
            // A chart needs at least two points. With fewer, its heading, chart and note are all
            // left out.
            if (pdAcPts.size >= 2) {
                H5("Model: chance of being asked vs acceptance (everything else held equal)")
                IntelXY(
                    pdAcPts,
                    formatPercentTick,
                    formatTick,
                    "Chance of being asked rises with acceptance rate",
                )
                Note(
                    "Within the same difficulty, era and topic, friendlier (higher-acceptance) questions are the ones that get reported more.",
                )
            }
            if (pdIdPts.size >= 2) {
                H5("Model: chance of being asked vs question number")
                IntelXY(
                    pdIdPts,
                    formatWholeTick,
                    formatTickSmall,
                    "Chance of being asked falls with question number",
                )
                Note(
                    "The steep drop is the strongest single signal: older questions are far more likely to be in the rotation.",
                )
            }
        }
}

private val formatPercentTick = { v: Double -> "${fnum(v, 0)}%" }

private val formatWholeTick = { v: Double -> fnum(v, 0) }

/**
 * Values under 10 pass 1 as fnum's second argument and all others pass 0, so 4.5 passes 1 and 12.5
 * passes 0.
 */
private val formatTick = { v: Double -> fnum(v, if (v < 10) 1 else 0) }

private val formatTickSmall = { v: Double -> fnum(v, if (v < 10) 1 else 0) }
