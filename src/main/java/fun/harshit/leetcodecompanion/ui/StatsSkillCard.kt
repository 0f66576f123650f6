/*
 * Renders one skill entry from a JSON element as a card. The card shows a header with the
 * prettified skill name and its priority, then the action text. If a retest date is present it
 * adds a line whose wording and colour depend on whether that date has passed. It ends with an
 * optional success criterion.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.warn
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlinx.serialization.json.JsonElement

@Composable
internal fun StatsSkillCard(element: JsonElement) {
    // When LocalFillCell is true the card fills its cell; otherwise it keeps its content size.
    DsCard(if (LocalFillCell.current) Modifier.fillMaxSize() else Modifier) {
        Column(verticalArrangement = Arrangement.spacedBy(Ds.space.hair)) {
            Text(
                "${pretty(element.str("skill").orEmpty())} · ${element.str("priority")}",
                style = Ds.type.label
            )
            Text(element.str("action").orEmpty(), style = Ds.type.secondary)
            val due = element.str("earliestRetestDate")
            if (due != null) {
                val days = runCatching {
                    // DAYS.between(due, today) is positive once the due date has passed. A date
                    // that fails to parse leaves days null, and the plain text is shown.
                    ChronoUnit.DAYS.between(LocalDate.parse(due), LocalDate.now())
                }.getOrNull()
                // A due date three days before today gives days = 3 and the warning text. Today or
                // a later date gives zero or less and "Retest after".
                val overdue = days != null && days > 0
                val text = if (overdue) "Retest was due $due ($days days ago)" else "Retest after $due"
                Text(text, color = if (overdue) warn else textLo, style = Ds.type.caption)
            }
            element.str("successCriterion")?.let {
                Text(it, color = textLo, style = Ds.type.caption)
            }
        }
    }
}
