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
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The focus page of the stats screen: the recent focus sessions (runs of submissions with less
 * than an hour between them), newest first, with their length and what was worked on.
 */
@Composable
fun FocusPage(api: Api, onOpen: (String) -> Unit) {
    SoftLoader({ api.fetch("/actions/focus-sessions?limit=200") }, "/actions/focus-sessions?limit=200") { data ->
        val sessions = arr(data, "items")
        LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = listPadding(),
            verticalArrangement = Arrangement.spacedBy(Ds.space.s),
        ) {
            if (sessions.isEmpty()) item { Text("No focus sessions yet.", color = textLo, style = Ds.type.body) }
            else item { Text(focusSummary(sessions.mapNotNull { it.int("minutes") }), color = textLo, style = Ds.type.body) }
            items(sessions) { s ->
                val problems = arr(s, "problems").mapNotNull { (it as? JsonPrimitive)?.contentOrNull }
                val first = problems.firstOrNull()
                DsGroupRow(
                    title = focusWhen(s.str("start")?.toLongOrNull()) + " · " + (s.str("minutes") ?: "-") + " min",
                    subtitle = "${s.str("submissions") ?: 0} submissions · ${problems.size} problems",
                    onClick = first?.let { slug -> { onOpen(slug) } },
                )
            }
        }
    }
}

/** "12 sessions, 7h 30m in all" (minutes under an hour show alone). */
internal fun focusSummary(minutes: List<Int>): String {
    val total = minutes.sum()
    val time = if (total >= 60) "${total / 60}h ${total % 60}m" else "${total}m"
    return "${minutes.size} sessions, $time in all"
}

private fun focusWhen(epochSec: Long?): String =
    epochSec?.let { SimpleDateFormat("d MMM, HH:mm", Locale.getDefault()).format(Date(it * 1000)) } ?: "-"
