/*
 * Lays out an intel card in the caller's column: title with optional badge, optional subtitle,
 * then the supplied body, always in that order.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo

/**
 * Content of an intel card: a title row with an optional badge, an optional subtitle, then the card body.
 */
internal class IntelCardContent(
    private val sub: String?,
    private val content: @Composable ColumnScope.() -> Unit,
    private val title: String,
    private val badge: (@Composable () -> Unit)?,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // Spacing applies between the row, subtitle and body; a null subtitle adds no gap.
        Column(verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the title the width the badge leaves, pushing the badge to the
                // row's end; heading() marks it for screen-reader navigation.
                Text(
                    title,
                    modifier = Modifier.weight(1f).semantics { heading() },
                    color = textHi,
                    style = Ds.type.heading,
                )
                badge?.invoke()
            }
            if (sub != null) {
                Text(sub, color = textLo, style = Ds.type.secondary)
            }
            // The body runs last, inside this Column's scope, so it gets the same spacing.
            content()
        }
    }
}
