package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsGroupRow
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonElement

/**
 * The interviews page of the stats screen, from the interview-frequency insights: what is asked
 * now, the companies and topics asked most, and the most-asked problems still unsolved.
 * [companies] names the company slugs the insights carry.
 */
@Composable
internal fun InterviewsContent(api: Api, ins: JsonElement, companies: JsonElement, onOpen: (String) -> Unit) {
    val names = arr(companies, "companies").mapNotNull { c -> c.str("slug")?.let { it to (c.str("name") ?: it) } }.toMap()
    val hot = arr(ins, "hotNow")
    val topCompanies = arr(ins, "topCompanies")
    val topics = arr(ins, "topTopics")
    val unsolved = arr(ins, "unsolvedMostAsked")
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = listPadding(),
        verticalArrangement = Arrangement.spacedBy(Ds.space.s),
    ) {
        if (hot.isEmpty() && topCompanies.isEmpty() && topics.isEmpty() && unsolved.isEmpty()) {
            item { Text("No interview data yet.", color = textLo, style = Ds.type.body) }
        }
        if (hot.isNotEmpty()) item { SectionTitle("Asked now") }
        items(hot) { p -> problemRow(p, p.str("recentAsks")?.let { "$it recent asks" }, onOpen) }
        if (topCompanies.isNotEmpty()) item { SectionTitle("Companies") }
        items(topCompanies.take(10)) { c ->
            val slug = c.str("slug")
            DsGroupRow(title = c.str("name") ?: slug?.let { names[it] ?: it } ?: "-", value = c.str("asks")?.let { "$it asks" })
        }
        if (topics.isNotEmpty()) item { SectionTitle("Topics") }
        items(topics) { t -> DsGroupRow(title = t.str("name") ?: t.str("topic") ?: "-", value = t.str("asks")?.let { "$it asks" }) }
        if (unsolved.isNotEmpty()) item { SectionTitle("Most asked, not solved yet") }
        items(unsolved) { p -> problemRow(p, p.str("difficulty"), onOpen) }
    }
}

@Composable
private fun problemRow(p: JsonElement, meta: String?, onOpen: (String) -> Unit) {
    val slug = p.str("titleSlug")
    DsGroupRow(
        title = p.str("title") ?: slug ?: "-",
        subtitle = meta,
        onClick = slug?.let { s -> { onOpen(s) } },
    )
}
