/*
 * Lays out a chart card's body as one column: a title marked as an accessibility heading, an
 * optional secondary subtitle, then the caller's chart content, with the design system's small gap
 * between items.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo

@Composable
internal fun ColumnScope.ChartCardContent(
    title: String,
    subtitle: String?,
    content: @Composable () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
        Text(
            title,
            style = Ds.type.heading,
            color = textHi,
            modifier = Modifier.semantics { heading() },
        )
        // A null subtitle adds no Text, so the title sits directly above the content.
        if (subtitle != null) {
            Text(
                subtitle,
                style = Ds.type.secondary,
                color = textLo,
            )
        }
        // The content draws inside this spaced column, so it gets the same small gap below the
        // title or subtitle.
        content()
    }
}
