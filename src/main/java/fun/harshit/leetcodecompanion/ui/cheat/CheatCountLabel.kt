/*
 * Shows the size of cards as a low-emphasis label line, indented by margin; the LazyItemScope
 * argument is not used.
 */
package `fun`.harshit.leetcodecompanion.ui.cheat

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.textLo

internal class CheatCountLabel(
    private val cards: List<CheatCard>,
    private val margin: Dp,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Text(
            text = cards.size.toString() + " card" + (if (cards.size == 1) "" else "s"),
            modifier = Modifier.padding(horizontal = margin),
            color = textLo,
            style = Ds.type.label,
        )
    }
}
