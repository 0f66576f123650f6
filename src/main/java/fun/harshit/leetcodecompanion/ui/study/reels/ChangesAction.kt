/*
 * Renders the tonal Needs changes button, which opens the changes sheet by setting the shared
 * sheet flag to true; can decides whether it is enabled.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsButton

private class ChangesAction(
    private val sheet: MutableState<Boolean>,
    private val can: Boolean
) {

    @Composable
    operator fun invoke(modifier: Modifier) {
        // Keyed on sheet, so the click lambda stays the same object across recompositions until a
        // different state holder is passed.
        val open = remember(sheet) { { sheet.value = true } }
        DsButton(
            text = "Needs changes",
            onClick = open,
            modifier = modifier,
            style = DsButtonStyle.Tonal,
            enabled = can
        )
    }
}
