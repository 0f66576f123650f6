/*
 * Holds a shared composable that places a scope tag beside a caption. The caption explains that
 * the headline numbers depend on the site the user picked.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.textLo

/**
 * The note is stored as a composable lambda value, so it can be passed wherever a composable slot
 * is expected.
 */
object StatsLambdas {
    /** Scope tag next to a note that the headline numbers follow the chosen site. */
    internal val siteScopeNote: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ScopeTag()
            // weight(1f) gives the caption the row width left after ScopeTag, so a long caption
            // takes only that remaining space.
            Text(
                text = "Headline numbers follow the site you picked.",
                modifier = Modifier.weight(1f),
                color = textLo,
                style = Ds.type.caption,
            )
        }
    }
}
