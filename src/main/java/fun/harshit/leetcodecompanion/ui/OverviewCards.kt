package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.heat
import `fun`.harshit.core.ds.line
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement

/** The stats overview: the profile summary and the learning state, as one page of cards. */
@Composable
internal fun OverviewContent(api: Api, profile: JsonElement, ls: JsonElement, onOpen: (String) -> Unit) {
    OverviewPageContent(api) { e -> str(e, "titleSlug")?.let(onOpen) }(JsonArray(listOf(profile, ls)))
}

/** The site-scope note at the top of a page whose headline numbers follow the picked site. */
@Composable
internal fun PageLabel() {
    StatsLambdas.siteScopeNote()
}

/** The whole-number values of [keys] in [e], in order, as text; missing ones are left out. */
internal fun ints(e: JsonElement?, vararg keys: String): List<String> =
    keys.mapNotNull { k -> dbl(e, k)?.toLong()?.toString() }

/** Solved totals: all time, last 7 and 30 days, submissions, and solved of each difficulty. */
@Composable
internal fun TotalsCard(totals: JsonElement?) {
    ChartCard("Totals", "${str(totals, "solved") ?: "0"} solved") {
        StatGrid(
            listOf(
                (str(totals, "solved") ?: "0") to "solved",
                (str(totals, "submissions") ?: "0") to "submissions",
                (str(totals, "last7") ?: "0") to "last 7 days",
                (str(totals, "last30") ?: "0") to "last 30 days",
            ),
        )
        val bd = obj(totals, "byDifficulty")
        HBars(
            listOf("EASY" to "Easy", "MEDIUM" to "Medium", "HARD" to "Hard").map { (k, label) ->
                val solved = dbl(obj(bd, k), "solved") ?: 0.0
                val total = dbl(obj(bd, k), "total") ?: 0.0
                Triple(label, if (total > 0) solved / total else 0.0, "${solved.toInt()}/${total.toInt()}")
            },
            maxValue = 1.0,
        )
    }
}

/** Streaks and the last weeks of activity, one cell a day shaded by how much was done. */
@Composable
internal fun ActivityCard(activity: JsonElement?) {
    val cells = arr(activity, "cells")
    ChartCard("Activity", "Streak ${str(activity, "currentStreak") ?: "0"} days · best ${str(activity, "longestStreak") ?: "0"}") {
        StatGrid(
            listOf(
                (str(activity, "currentStreak") ?: "0") to "current streak",
                (str(activity, "longestStreak") ?: "0") to "longest streak",
                (str(activity, "totalActiveDays") ?: "0") to "active days",
            ),
        )
        if (cells.isEmpty()) ChartEmpty("No activity yet.") else ActivityGrid(cells.map { dbl(it, "count") ?: 0.0 })
    }
}

/** Days in columns of a week, oldest first; an empty day is a faint cell, the busiest the fullest. */
@Composable
private fun ActivityGrid(counts: List<Double>) {
    val top = counts.maxOrNull() ?: 0.0
    Canvas(
        Modifier.fillMaxWidth().height(96.dp)
            .semantics { contentDescription = "${counts.count { it > 0 }} active days of the last ${counts.size}" },
    ) {
        val weeks = (counts.size + 6) / 7
        val cell = minOf(size.width / weeks, size.height / 7)
        val gap = cell * 0.15f
        counts.forEachIndexed { i, c ->
            val color = if (c <= 0.0) line else heat((c / top).toFloat())
            drawRoundRect(
                color,
                Offset((i / 7) * cell, (i % 7) * cell),
                Size(cell - gap, cell - gap),
                CornerRadius(gap, gap),
            )
        }
    }
}

/** Today's headline from the dashboard: streak, solved today, revisions due and practice rating. */
@Composable
internal fun OverviewCard(api: Api) {
    ChartLoaderCard({ api.fetch("/actions/dashboard") }) { d ->
        ChartCard("Today", str(obj(d, "daily"), "title")?.let { "Daily: $it" }) {
            StatGrid(
                listOf(
                    (str(obj(d, "streak"), "current") ?: "0") to "day streak",
                    (str(d, "solvedToday") ?: "0") to "solved today",
                    (str(d, "revisionDue") ?: "0") to "revisions due",
                    (str(d, "practiceRating") ?: "-") to "practice rating",
                ),
            )
        }
    }
}

/** A card's own load: nothing until it lands, nothing if it fails (the page around it still shows). */
@Composable
private fun ChartLoaderCard(load: suspend () -> JsonElement, content: @Composable (JsonElement) -> Unit) {
    val data = androidx.compose.runtime.produceState<JsonElement?>(null, load) {
        value = try { load() } catch (e: kotlinx.coroutines.CancellationException) { throw e } catch (e: Exception) { null }
    }
    data.value?.let { content(it) }
}

/** A "most fumbled" row: the problem, how often it failed, and a tap that opens it. */
internal fun mostFumbledRow(onOpen: (JsonElement) -> Unit): @Composable (JsonElement) -> Unit = { p ->
    StatMiniRow(
        title = str(p, "title") ?: str(p, "titleSlug") ?: "-",
        sub = str(p, "difficulty"),
        right = "${str(p, "failedSubmissions") ?: str(p, "failures") ?: "0"} failed",
        onClick = { onOpen(p) },
    )
}

/** A "stuck" row: the problem, how long it has been open, and a tap that opens it. */
internal fun stuckProblemRow(onOpen: (JsonElement) -> Unit): @Composable (JsonElement) -> Unit = { p ->
    StatMiniRow(
        title = str(p, "title") ?: str(p, "titleSlug") ?: "-",
        sub = str(p, "difficulty"),
        right = str(p, "attempts")?.let { "$it attempts" },
        onClick = { onOpen(p) },
    )
}
