/*
 * Renders report rows from the "latest" array of the JSON element. Each row shows a title, a
 * dot-joined caption of metadata and an optional snippet, and a row that has a url opens it
 * through the UriHandler when tapped. Content extends ColumnScope, so it must be called inside a
 * Column, and it ends with a note on how the report counts skew.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.style.TextOverflow
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.dsPressable
import `fun`.harshit.core.ds.textDim
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo
import kotlinx.serialization.json.JsonElement

/** Reports card body. */
private class ReportsCardContent(
  private val rp: JsonElement,
  private val uri: UriHandler,
) {

  @Composable
  fun ColumnScope.Content() {
    // Each element of the "latest" array becomes one row, so an empty array renders only the
    // closing note.
    ja(rp, "latest").forEach { rr ->
      val url = js(rr, "url")
      var rowMod = Modifier
        .fillMaxWidth()
        .heightIn(min = Ds.size.minTouch)
      // Only rows with a url get the press handler and its accessibility label, so rows without
      // one stay inert.
      if (url != null) {
        rowMod = rowMod.dsPressable(onClick = { uri.openUri(url) }, shape = Ds.shape.small,
          label = "Open report")
      }
      Column(
        rowMod.padding(vertical = Ds.space.xs),
        verticalArrangement = Arrangement.spacedBy(Ds.space.hair)) {
        Text(js(rr, "title").orEmpty(), style = Ds.type.body, color = textHi,
          overflow = TextOverflow.Ellipsis, maxLines = 2)
        // Blank outcomes and the literal "unknown" are dropped, so the caption never reads
        // "outcome: unknown".
        val outcome = js(rr, "outcome")?.takeIf { it.isNotBlank() && it != "unknown" }
        // Null and empty parts are filtered out before joining. For example, with no company,
        // round "Onsite", no date and source "forum", the caption is "Onsite · forum". If every
        // part is missing, an empty caption line is still rendered.
        val chips = listOf(
          js(rr, "company")?.let { companyLabel(it) },
          js(rr, "round"),
          js(rr, "date"),
          js(rr, "source"),
          outcome?.let { "outcome: $it" },
        ).filter { !it.isNullOrEmpty() }.joinToString(" · ")
        Text(chips, style = Ds.type.caption, color = textLo)
        // The ellipsis is appended whatever the snippet's length, so even a short snippet ends
        // with "…".
        js(rr, "snippet")?.takeIf { it.isNotBlank() }
          ?.let {
            Text(it + "…", style = Ds.type.caption, color = textDim,
              overflow = TextOverflow.Ellipsis, maxLines = 2)
          }
      }
    }
    Note("Reports skew to recent months because collection started recently, so a rise or fall in how many there are says little about interviews.")
  }
}
