/*
 * Shows the empty-state placeholder for the card list, picking one of two messages with the same
 * test.
 */
package `fun`.harshit.leetcodecompanion.ui.cheat

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import `fun`.harshit.core.ds.DsEmpty

internal class EmptyCheatsContent(
    private val starredOnly: Boolean,
    private val query: String,
    private val margin: Dp,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        DsEmpty(
            glyph = if (starredOnly && query.isBlank()) "★" else "?",
            title = if (starredOnly && query.isBlank()) "No starred cards yet" else "Nothing matches",
            modifier = Modifier.padding(horizontal = margin),
            body = if (starredOnly && query.isBlank())
                "Tap the star in a card to keep it here."
            else
                "Try a pattern name, a question number or a word from the code.",
        )
    }
}
