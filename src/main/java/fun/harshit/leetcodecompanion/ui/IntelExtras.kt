/*
 * Builds three pieces of problem UI from JSON fetched through Api: a card that expands to list due
 * revision items, a card of problems similar by statement, and a one-line popularity summary. Both
 * cards load with produceState, which cancels and reruns its block whenever one of its keys
 * changes. Each item goes to ProblemRow with a detail string joined by " · ". The revision card
 * fetches only while expanded and turns a failed request into a marker object so it can offer a
 * retry.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsError
import `fun`.harshit.core.ds.DsShimmer
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

@Composable
fun RevisionQueueCard(api: Api, onOpen: (String) -> Unit) {
    // rememberSaveable keeps the expanded flag and retry count through recomposition and
    // configuration changes.
    var open by rememberSaveable { mutableStateOf(false) }
    var attempt by rememberSaveable { mutableStateOf(0) }
    val key = SiteScope.key()
    // Changing open, the SiteScope key or attempt restarts the load, so collapsing does not fetch
    // and a new scope refetches.
    val data by produceState<JsonElement?>(null, open, key, attempt) {
        if (open) {
            // Clearing first makes a refetch show the shimmer instead of the previous scope's
            // items.
            value = null
            value = runCatching { api.fetch("${SiteScope.path("/actions/revision-queue?view=due&limit=100")}") }
                .getOrElse { buildJsonObject { put("failed", JsonPrimitive(true)) } }
        }
    }
    DsButton(if (open) "Hide all due cards" else "Show all due cards", onClick = { open = !open }, modifier = Modifier.fillMaxWidth(), style = DsButtonStyle.Tonal)
    if (!open) return
    val d = data
    if (d == null) {
        DsShimmer(count = 3)
        return
    }
    if (js(d, "failed") == "true") {
        // Bumping the attempt count restarts the fetch.
        DsError("Couldn't load the due cards.", onRetry = { attempt++ })
        return
    }
    val items = ja(d, "items")
    // When dueTotal is absent the header reports the shown count as the total.
    val total = jd(d, "dueTotal")?.toInt() ?: items.size
    Text(
        "${items.size} of $total due cards, most overdue first. Retention is the chance you still remember it.",
        color = textLo, style = Ds.type.caption,
    )
    items.forEach { p ->
        val days = jd(p, "overdueDays")?.toInt() ?: 0
        val ret = jd(p, "retrievabilityPercent")
        // The row gets a fresh object holding only these three fields, with an empty string for
        // any that is missing.
        val tap = buildJsonObject { put("titleSlug", JsonPrimitive(js(p, "titleSlug") ?: "")); put("title", JsonPrimitive(js(p, "title") ?: "")); put("difficulty", JsonPrimitive(js(p, "difficulty") ?: "")) }
        val parts = buildList {
            // A missing or zero overdueDays reads "due now"; 3 reads "3 days overdue".
            add(if (days > 0) "$days days overdue" else "due now")
            ret?.let { add("retention ${Math.round(it)}%") }
            jd(p, "reps")?.let { add("${it.toInt()} reviews") }
            // Lapses appear only when above zero.
            jd(p, "lapses")?.let { if (it > 0) add("${it.toInt()} lapses") }
        }
        ProblemRow(tap, parts.joinToString(" · "), onOpen)
    }
}

@Composable
fun SimilarProblemsCard(api: Api, slug: String, onOpen: (String) -> Unit) {
    val data by produceState<JsonElement?>(null, slug) {
        // A failed request leaves null, the same as still loading, so the card stays hidden
        // instead of showing an error.
        value = runCatching { api.fetch("/actions/problem/$slug/similar?space=statement&limit=8") }.getOrNull()
    }
    val items = ja(data, "items")
    if (data == null || items.isEmpty()) return
    ChartCard("Problems like this", "Closest by statement meaning, from the whole catalog") {
        items.forEach { p ->
            val sim = jd(p, "similarity")?.let { "${Math.round(it * 100)}% similar" }
            val solved = if (js(p, "solved") == "true") "solved" else null
            ProblemRow(p, listOfNotNull(sim, solved).joinToString(" · "), onOpen)
        }
    }
}

fun popularityLine(p: JsonElement): String {
    val parts = mutableListOf<String>()
    if (js(p, "paidOnly") == "true") parts.add("Premium only")
    jd(p, "likeRatio")?.let { parts.add("${Math.round(it * 100)}% liked") }
    jd(p, "submissions")?.let { n ->
        val text = when {
            // 2,500,000 becomes "2.5M"; 12,600 goes to the next branch, and 12.6 rounds to "13K".
            n >= 1_000_000 -> "%.1fM".format(n / 1_000_000)
            n >= 1_000 -> "${Math.round(n / 1_000)}K"
            else -> n.toInt().toString()
        }
        parts.add("$text submissions")
    }
    return parts.joinToString(" · ")
}
