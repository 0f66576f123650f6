/*
 * Draws the playbook progress header: a done-versus-remaining donut labelled done/total, then the
 * usage hint and an optional since note.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.line
import `fun`.harshit.core.ds.textDim
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up

import kotlinx.serialization.json.JsonObject

/** Done/to-do donut, the playbook's usage hint and, when known, the date solves count from. */
@Composable
fun PlaybookHeaderContent(done: Double, total: Double, meta: JsonObject, since: String?) {
    // Remaining is clamped at zero, so done 12 of total 10 gives an empty to-do slice. The label
    // truncates, so 3.7 of 10.0 reads 3/10.
    Donut(
        listOf(
            Triple("Done", done, up),
            Triple("To do", (total - done).coerceAtLeast(0.0), line)
        ),
        "${done.toInt()}/${total.toInt()}"
    )
    // A missing howToUse still renders an empty text line instead of being skipped.
    Text(str(meta, "howToUse") ?: "", color = textLo, style = Ds.type.secondary)
    if (since != null) {
        Text(
            "Only solves from $since onward count as done here (the day you first opened the playbook), so older solves show as not done.",
            color = textDim,
            style = Ds.type.caption
        )
    }
}
