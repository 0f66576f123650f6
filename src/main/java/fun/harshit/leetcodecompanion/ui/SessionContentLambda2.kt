/*
 * Lazy list item with a full-width tonal "Skip current" button that calls onSkip.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle

internal class SessionContentLambda2(
    private val onSkip: () -> Unit,
    private val gutter: Dp,
    private val busy: Boolean
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(p0: LazyItemScope) {
        // Padding comes before fillMaxWidth, so the button fills the width inside the gutters, and
        // it is disabled while busy is true.
        DsButton(
            "Skip current",
            onSkip,
            Modifier.padding(horizontal = gutter).fillMaxWidth(1f),
            DsButtonStyle.Tonal,
            enabled = !busy,
        )
    }
}
