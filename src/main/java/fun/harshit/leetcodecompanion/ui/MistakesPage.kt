package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.leetcodecompanion.data.Api

/**
 * The problems the user got wrong, newest first: what went wrong and the rule that prevents it;
 * a row opens its problem.
 */
@Composable
internal fun MistakesPage(api: Api, onOpen: (CatalogProblem) -> Unit) =
    ChartLoader({ api.fetch("/actions/analytics/revision-queue") }, "/actions/analytics/revision-queue") { data ->
        val list = arr(data, "queue").sortedByDescending { dbl(it, "at") ?: 0.0 }
        StatPage {
            item("title") { HeadingSemantics("Mistakes · ${list.size}") }
            if (list.isEmpty()) item("empty") { EmptyHint("No mistakes yet. Failed submissions show up here.") }
            rows(list) { m ->
                StatMiniRow(
                    title = str(m, "title") ?: str(m, "titleSlug") ?: "-",
                    sub = str(m, "priority"),
                    right = listOfNotNull(str(m, "reason"), str(m, "preventionRule")?.takeIf { it.isNotBlank() })
                        .joinToString(" · ").ifBlank { null },
                    onClick = { parseCatalogProblem(m)?.let(onOpen) },
                )
            }
        }
    }
