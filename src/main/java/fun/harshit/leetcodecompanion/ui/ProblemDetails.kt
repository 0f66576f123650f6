/*
 * Renders one problem's summary from its JSON. It shows a title row with an optional solved mark
 * and a trailing slot, a difficulty, rating and acceptance line, an optional popularity line and
 * an optional companies line. Values are read with str and dbl, so numbers that come back null are
 * shown as a dash.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.warn
import kotlinx.serialization.json.JsonElement

@Composable
internal fun ProblemDetails(element: JsonElement, companiesText: String) {
    val type = Ds.type
    Column(
        Modifier,
        verticalArrangement = Arrangement.spacedBy(Ds.space.hair),
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Only the exact string "true" counts as solved; any other value, or a missing field,
            // draws no mark.
            if (str(element, "solved") == "true") DoneMark(true)
            Text(
                str(element, "title").orEmpty(),
                modifier = Modifier.weight(1f),
                style = type.label
            )
            ProblemTrailing(str(element, "titleSlug"))
        }
        // toInt truncates, so a rating of 1834.6 shows as "rating 1834" and an acRate of 52.9
        // shows as "AC 52%".
        Text(
            "${str(element, "difficulty")} · rating ${dbl(element, "rating")?.toInt() ?: "-"} · AC ${dbl(element, "acRate")?.toInt() ?: "-"}%",
            color = difficultyColor(str(element, "difficulty")),
            style = type.secondary
        )
        // Popularity line; paid-only problems get a warning tone.
        popularityLine(element).ifEmpty { null }?.let { popTxt ->
            Text(
                popTxt,
                color = if (str(element, "paidOnly") == "true") warn else textLo,
                style = type.caption,
            )
        }
        // A blank companies text hides the whole line, including the times-encountered count.
        if (companiesText.isNotBlank()) {
            Text(
                "$companiesText · asked ${str(element, "timesEncountered")}×",
                color = textLo,
                style = type.caption
            )
        }
    }
}
