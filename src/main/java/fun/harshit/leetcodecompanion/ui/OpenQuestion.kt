/*
 * Renders one question object as a StatMiniRow, passing its titleSlug to onOpen on click; a
 * missing slug makes the click do nothing.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import kotlinx.serialization.json.JsonElement

/** One open question: up to three companies plus the times-seen count. */
internal class OpenQuestion(
    private val onOpen: (String) -> Unit,
) : @Composable (JsonElement) -> Unit {
    @Composable
    override fun invoke(q: JsonElement) {
        val companies = arr(q, "companies")
        // The cut to three happens before companies without a name are dropped, so fewer than
        // three may show.
        val companyList = companies.take(3).mapNotNull { str(it, "companyName") }.joinToString(", ")
        // Only a solved value reading exactly true marks the row solved.
        val solved = str(q, "solved") == "true"
        StatMiniRow(
            title = str(q, "title").orEmpty(),
            tag = str(q, "difficulty"),
            desc = "${str(q, "totalTimesEncountered")}× · $companyList",
            action = if (solved) SOLVED_ACTION else null,
            onClick = { str(q, "titleSlug")?.let(onOpen) },
            titleSlug = str(q, "titleSlug"),
        )
    }
}
