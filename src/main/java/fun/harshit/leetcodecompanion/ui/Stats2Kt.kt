/*
 * Renders the learning plan from a JSON tree. Two summary cards come from meta and progress, then
 * one card per week with expandable blocks, then a card per company hot list. At most one block is
 * expanded at a time, because its id is kept in one saveable state that survives recreation and is
 * toggled by taps. Problem rows call onOpen with the problem's titleSlug when one exists.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsIcon
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.dsPressable
import `fun`.harshit.core.ds.dsSize
import `fun`.harshit.core.ds.textLo
import kotlinx.serialization.json.JsonElement

/** The learning plan: meta/progress + a per-block stepper (tap a block to reveal its
 *  rationale and problems) + company hot-list coverage with done counts. */
class PlanPageContent(private val onOpen: (String) -> Unit) {
    @Composable
    operator fun invoke(plan: JsonElement) {
        val meta = plan.obj("meta")
        val progress = plan.obj("progress")
        // Holds the id of the single expanded block, or null when every block is collapsed.
        val openBlock = rememberSaveable { mutableStateOf<String?>(null) }
        // Missing progress numbers fall back to 0.0, so a plan without totalProblems hands the
        // solved card a total of 0.0.
        val solved = dbl(progress, "solvedProblems") ?: 0.0
        val total = dbl(progress, "totalProblems") ?: 0.0
        StatPage {
            card { PlanPageSolvedCard(meta, solved, total) }
            card { PlanPageTargetsCard(meta) }
            plan.arr("weeks").forEach { w ->
                card {
                    ChartCard(
                        title = "Week ${w.str("n")}: ${w.str("title")}",
                        subtitle = "${w.str("hours")} h · ${w.str("blocksDone")}/${w.str("blocksTotal")} blocks · ${w.str("checkpoint")}"
                    ) {
                        w.arr("blocks").forEach { b ->
                            val blockId = b.str("id") ?: ""
                            val isOpen = openBlock.value == blockId
                            Column(Modifier.fillMaxWidth().dsSize()) {
                                // The whole row is the tap target, at least the minimum touch
                                // height. A tap sets null if this block is open, otherwise it
                                // replaces whichever block was open. Its state description reports
                                // Expanded or Collapsed.
                                Row(
                                    modifier = Modifier.fillMaxWidth().heightIn(min = Ds.size.minTouch)
                                        .dsPressable(onClick = { openBlock.value = if (isOpen) null else blockId }, shape = Ds.shape.small)
                                        .semantics { stateDescription = if (isOpen) "Expanded" else "Collapsed" },
                                    horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    // Flags arrive as strings, so only the literal "true" shows
                                    // the done mark.
                                    if (b.str("done") == "true") DoneMark(true)
                                    Text("${b.str("title")}  (${b.str("solvedCount")}/${b.str("problemCount")})", modifier = Modifier.weight(1f), style = Ds.type.label)
                                    // The chevron has a null description because the row's state
                                    // description already conveys expansion.
                                    DsIcon(if (isOpen) DsIcons.ChevronUp else DsIcons.ChevronDown, null, tint = textLo)
                                }
                                if (isOpen) {
                                    Text(b.str("why") ?: "", color = textLo, style = Ds.type.secondary, modifier = Modifier.padding(horizontal = Ds.space.xs))
                                    // A row opens its problem only when titleSlug is present;
                                    // without a slug the tap does nothing.
                                    b.arr("problems").forEach { p -> PlanProblemRow(p.str("title") ?: "", p.str("difficulty"), p.str("solved") == "true", p.str("titleSlug")) { p.str("titleSlug")?.let(onOpen) } }
                                }
                            }
                        }
                    }
                }
            }
            heading("Company hot lists")
            plan.arr("hotlists").forEach { h ->
                val probs = h.arr("problems")
                // This counts solved problems across the whole list, not just the rows drawn
                // below.
                val done = probs.count { it.str("solved") == "true" }
                card {
                    ChartCard(
                        title = "${h.str("company")} · pass estimate ${h.str("passEstimate")}",
                        subtitle = "$done/${probs.size} solved",
                    ) {
                        // Only the first 10 problems get rows, while the subtitle counts all of
                        // them, so a 25-problem list shows 10 rows under "x/25 solved".
                        probs.take(10).forEach { p -> PlanProblemRow(p.str("title") ?: "", p.str("difficulty"), p.str("solved") == "true", p.str("titleSlug")) { p.str("titleSlug")?.let(onOpen) } }
                    }
                }
            }
        }
    }
}
