package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** The problems due for revision now, most overdue first; a row opens its problem. */
@Composable
internal fun RevisionQueuePage(api: Api, onOpen: (String) -> Unit) =
    ChartLoader({ api.fetch("/actions/revision-queue?view=due") }, "/actions/revision-queue?view=due") { data ->
        val items = arr(data, "items")
        StatPage {
            item("title") { HeadingSemantics("Due for revision · ${str(data, "total") ?: items.size}") }
            if (items.isEmpty()) item("empty") { EmptyHint("Nothing due. Solved problems come back here for review.") }
            rows(items) { e -> RevisionRow(e as? JsonObject ?: JsonObject(emptyMap())) { str(e, "titleSlug")?.let(onOpen) } }
        }
    }

/** One problem of the revision queue: its title, difficulty and when it is due. */
@Composable
internal fun RevisionRow(item: JsonObject, onClick: () -> Unit) {
    StatMiniRow(
        title = str(item, "title") ?: str(item, "titleSlug") ?: "-",
        sub = str(item, "difficulty"),
        right = RevisionLogic.when_(dueItemOf(item)),
        onClick = onClick,
    )
}

/** The queue entry as [RevisionLogic] reads it; an entry is due when flagged so or overdue. */
internal fun dueItemOf(o: JsonElement): DueItem {
    val overdue = dbl(o, "overdueDays")?.toInt()
    val flag = str(o, "isDue") ?: str(o, "due")
    return DueItem(
        slug = str(o, "titleSlug") ?: "",
        title = str(o, "title") ?: "",
        difficulty = str(o, "difficulty"),
        isDue = flag?.toBooleanStrictOrNull() ?: ((overdue ?: 0) > 0),
        overdueDays = overdue,
        daysUntil = dbl(o, "daysUntilDue"),
        retrievability = dbl(o, "retrievabilityPercent")?.toInt(),
        reps = dbl(o, "reps")?.toInt(),
        lapses = dbl(o, "lapses")?.toInt(),
    )
}
