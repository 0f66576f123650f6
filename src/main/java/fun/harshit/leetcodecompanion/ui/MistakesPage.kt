package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsGroupRow
import `fun`.harshit.leetcodecompanion.data.Api

/**
 * The practice hub's Mistakes tab: the revision queue of problems that went wrong, due first.
 * An empty queue shows the "all caught up" card.
 */
@Composable
fun MistakesPage(api: Api, onOpen: (String) -> Unit) {
    SoftLoader({ api.fetch("/actions/analytics/revision-queue") }, "/actions/analytics/revision-queue") { data ->
        val queue = arr(data, "queue").ifEmpty { arr(data, "items") }
        LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = listPadding(),
            verticalArrangement = Arrangement.spacedBy(Ds.space.s),
        ) {
            if (queue.isEmpty()) item(content = ComposableSingletonsMistakes.lambda1)
            items(queue) { m ->
                val slug = m.str("titleSlug")
                DsGroupRow(
                    title = m.str("title") ?: slug ?: "-",
                    subtitle = listOfNotNull(m.str("skill"), m.str("reason")).joinToString(" · ").ifEmpty { null },
                    onClick = slug?.let { s -> { onOpen(s) } },
                )
            }
        }
    }
}
