/*
 * Lays out the detail header as a column spaced by the small design step: a top row, then the
 * title, then a verdict row, then an optional note. The verdict's icon and color both come from
 * tone, which the caller supplies instead of it being derived from row.verdict here.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsIcon
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo

// Header for the inspected submission: back button, site badge, title and verdict.
// A sample run is labeled as such.
internal class SubmissionDetailSection(
    private val row: SubmissionRow,
    private val sample: Boolean,
    private val onClose: () -> Unit,
    private val tone: Tone,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Column(verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                DsButton(
                    text = "Back",
                    onClick = onClose,
                    style = DsButtonStyle.Ghost,
                )
                // The weighted spacer takes all the free width. This keeps Back at the left and
                // pushes the site badge to the right edge.
                Spacer(Modifier.weight(1f))
                SiteBadge(row.slug, platform = row.platform)
            }
            Text(row.title, color = textHi, style = Ds.type.title)
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                DsIcon(toneIcon(tone), null, size = Ds.size.icon, tint = toneColor(tone))
                // For example, a sample run whose verdict is Accepted reads "Sample run:
                // Accepted". A real submission shows the verdict string unchanged.
                Text(
                    if (sample) "Sample run: ${row.verdict}" else row.verdict,
                    color = toneColor(tone),
                    style = Ds.type.heading,
                )
            }
            // The same sample flag drives both the prefix above and this note, so the two always
            // appear together.
            if (sample) {
                Text(
                    "A run on the sample tests only. It was not submitted to the site.",
                    color = textLo,
                    style = Ds.type.secondary,
                )
            }
        }
    }
}
