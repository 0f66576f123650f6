package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.textLo
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/*  The playbook page's headers, notes, review and footer, around its chapters and templates.  */

/** The small spaced label over a Library section. */
internal val LibEyebrowStyle: TextStyle get() = Ds.type.label.copy(letterSpacing = 0.8.sp)

/** The playbook's title from its meta, or [fallback] when it has none. */
internal fun metaStr(meta: JsonObject?, fallback: String): String =
    str(meta, "title")?.takeIf { it.isNotBlank() } ?: fallback

/** "Tracking since 2026-01-05" for a known start date; null hides the line. */
internal fun progressLabel(sinceDate: String?): String? =
    sinceDate?.takeIf { it.isNotBlank() }?.let { "Tracking since $it" }

@Composable
internal fun LazyItemScope.ChaptersHeader() {
    SectionTitle("Chapters")
}

/** The playbook's general notes, one line each; nothing when it has none. */
@Composable
internal fun LazyItemScope.PlaybookNotes(element: JsonElement) {
    val notes = arr(element, "notes")
    if (notes.isEmpty()) return
    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
        SectionTitle("Notes")
        notes.forEach { Text("• ${plainStr(it)}", style = Ds.type.secondary) }
    }
}

/** Chapters whose problems are all done and are due a review, with when each is due. */
@Composable
internal fun LazyItemScope.PlaybookReview(element: JsonElement) {
    val review = arr(element, "review")
    if (review.isEmpty()) return
    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
        SectionTitle("Review")
        review.forEach { r ->
            Text(listOfNotNull(str(r, "title"), str(r, "due")?.let { "due $it" }).joinToString(" · "),
                style = Ds.type.secondary)
        }
    }
}

@Composable
internal fun LazyItemScope.TemplatesHeader(element: JsonElement) {
    val n = arr(element, "templates").size
    if (n > 0) SectionTitle("Templates ($n)")
}

@Composable
internal fun LazyItemScope.PlaybookFooter(element: JsonElement) {
    str(element, "footer")?.let { Text(it, color = textLo, style = Ds.type.caption) }
}
