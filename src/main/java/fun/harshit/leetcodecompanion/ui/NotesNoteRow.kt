/*
 * Draws one note's summary as a vertical stack built from its JSON fields, and shows each optional
 * part only when that field is present.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.violet
import kotlinx.serialization.json.JsonElement

/** Summary of a note in the list: pinned marker, title, rating, linked problem and a body preview. */
internal class NotesNoteRow(
    private val pinned: Boolean,
    private val n: JsonElement,
) {

    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        val element = n
        Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs), horizontalAlignment = Alignment.Start) {
            if (pinned) {
                Text(text = "PINNED", color = violet, style = Ds.type.caption)
            }
            // A missing title falls back to "Untitled", so the row always has a heading.
            val title = element.str("title") ?: "Untitled"
            Text(text = title, style = Ds.type.heading)
            Stars(element.int("rating"))
            // The linked problem line is left out when the note has no linkedSlug field.
            element.str("linkedSlug")?.let { text ->
                Text(text = text, color = violet, style = Ds.type.label)
            }
            // A body that is only whitespace counts as no body, so no empty preview line is drawn.
            val body = element.str("body")?.takeUnless { it.isBlank() }
            if (body != null) {
                // The preview is cut to three lines.
                Text(text = body, color = textLo, maxLines = 3, style = Ds.type.body)
            }
        }
    }
}
