/*
 * Renders one playbook chapter from its JSON object: a header row, a progress bar when pc is
 * positive and, only when n matches the shared open-chapter state, the expanded details. openCh is
 * only read here, and status is written only from the practice button's callback.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsProgress
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up
import `fun`.harshit.leetcodecompanion.data.Api
import kotlin.math.min
import kotlinx.serialization.json.JsonElement

/*  === Playbook ===  */

// One playbook chapter: "{n}. {title}" with done/total and a progress bar; when it
// is the open chapter, also its must-remember note, recognition rows, problems and
// a practice button for the problems not done yet.
@Composable
internal fun ColumnScope.PlaybookChapter(
    pc: Double,
    c: JsonElement,
    n: Int,
    api: Api,
    openCh: MutableState<Int?>,
    onOpen: (String) -> Unit,
    status: MutableState<Status?>,
) {
    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("$n. ${c.str("title")}", Modifier.weight(1f, true), style = Ds.type.label)
            // A missing doneCount is shown as 0.
            Text(
                "${c.str("doneCount") ?: "0"}/${c.str("problemCount")}",
                Modifier.padding(start = Ds.space.s),
                color = textLo,
                style = Ds.type.secondary,
            )
        }
        // The bar is skipped when pc is not positive, which also avoids a division by zero.
        if (pc > 0.0) {
            // Fill is doneCount over pc, clamped to 0..1: 3 done with pc 12 gives 0.25, and 15
            // done gives 1.
            DsProgress(
                ((c.dbl("doneCount") ?: 0.0) / pc).toFloat().coerceIn(0f, 1f),
                Modifier.fillMaxWidth(),
                up,
            )
        }
        // A null open chapter keeps every chapter collapsed.
        if (openCh.value == n) {
            val mustRemember = c.str("mustRemember")
            if (mustRemember != null) {
                Text(mustRemember, color = textLo, style = Ds.type.secondary)
            }
            c.arr("recognitionRows").forEach { r ->
                Text("• ${r.str("pattern")}: ${r.str("rule")} (${r.str("target")})", style = Ds.type.secondary)
            }
            c.arr("problems").forEach { p ->
                val title = p.str("title") ?: ""
                val difficulty = p.str("difficulty")
                // A problem counts as done only when the field reads exactly "true"; a missing
                // field or any other value counts as not done.
                val done = p.str("done") == "true"
                val slug = p.str("titleSlug")
                // Problems without a slug get no click handler; remembering the handler per onOpen
                // and slug keeps the lambda stable across recompositions.
                val onClick: (() -> Unit)? =
                    if (slug == null) null else remember(onOpen, slug) { { onOpen(slug) } }
                ProblemLine(title, difficulty, done, null, onClick, slug = slug)
            }
            // Slugs of the problems still to do, for practising on the PC.
            val slugs = c.arr("problems")
                .filter { it.str("done") != "true" }
                .mapNotNull { it.str("titleSlug") }
            // Shown only if some undone problem has a slug; the limit caps at 30, so 45 slugs give
            // 30 and 7 slugs give 7.
            if (slugs.isNotEmpty()) {
                PracticeOnPcButton(
                    api,
                    Modifier.fillMaxWidth(),
                    limit = min(30, slugs.size),
                    slugs = remember(slugs) { suspend { slugs } },
                    onStatus = remember { { msg, _ -> status.value = Status(msg) } },
                )
            }
        }
    }
}
