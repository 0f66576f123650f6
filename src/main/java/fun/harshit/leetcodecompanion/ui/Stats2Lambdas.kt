package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsEmpty
import `fun`.harshit.core.ds.DsBadge
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up
import kotlinx.serialization.json.JsonElement

/**
 * Composable pieces shared by the stats screen.
 */
internal object Stats2Lambdas {
    /** One problem row: title, difficulty, submission counts and, if known, the minutes until accepted. */
    internal val problemRow: @Composable (JsonElement) -> Unit = { s ->
        val now = str(s, "solved") == "true"

        val n = dbl(s, "timeToAcceptSeconds")
        val extra = n?.let { " · accepted after ${(it / 60).toInt()} min" } ?: ""
        StatMiniRow(
            title = str(s, "title") ?: "",
            sub = str(s, "difficulty"),
            detail = "${str(s, "totalSubmissions")} subs, ${str(s, "failedSubmissions")} failed$extra",
            pill = { pillFor(now) },
            onClick = null,
            leetcodeSlug = str(s, "titleSlug"),
        )
    }

    /** Placeholder shown while no problem is flagged as a priority. */
    internal val nothingFlagged: @Composable () -> Unit = {
        DsEmpty(
            icon = "⭐",
            title = "Nothing flagged yet",
            body = "Flag a problem as a priority and it shows up here, most important first.",
        )
    }
}

/** The solved / to-do pill at the start of a problem row. */
@Composable
internal fun pillFor(solved: Boolean) {
    if (solved) DsBadge("Solved", color = up) else DsBadge("To do", color = textLo)
}
