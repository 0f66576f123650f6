/*
 * A single full-width tonal button used as a lazy-list item. The click is forwarded unchanged to
 * onOpenProblem, so the navigation itself belongs to whoever builds this item.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle

internal class OpenProblemButton(
    private val onOpenProblem: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {

    /**
     * The LazyItemScope argument is unused. It is here only to match the item function type.
     */
    @Composable
    override fun invoke(scope: LazyItemScope) {
        DsButton(
            "Open the problem",
            onClick = onOpenProblem,
            modifier = Modifier.fillMaxWidth(),
            style = DsButtonStyle.Tonal,
        )
    }
}
