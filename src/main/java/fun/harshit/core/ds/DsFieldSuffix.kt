/*
 * Lays out a field's trailing affixes in one vertically centred row: the caller's trailing
 * content, then an optional Show/Hide toggle, then an optional clear icon. The toggle only flips
 * the reveal state the caller passes in, and the clear icon only reports an empty string, so the
 * field decides how to mask and update its text.
 */
package `fun`.harshit.core.ds

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** Trailing caller slot, Show/Hide toggle and clear affix for a password [DsField]. */
@Composable
fun DsFieldSuffix(
    trailing: (@Composable () -> Unit)?,
    password: Boolean,
    showClear: Boolean,
    onValueChange: (String) -> Unit,
    revealState: MutableState<Boolean>,
) {
    Row(Modifier, verticalAlignment = Alignment.CenterVertically) {
        trailing?.invoke()
        if (password) {
            // The label reads the shared state, so it says Hide while the text is revealed and
            // Show while it is masked.
            Box(
                Modifier
                    .defaultMinSize(minWidth = Ds.size.minTouch)
                    .dsPressable(onClick = { revealState.value = !revealState.value }, shape = Ds.shape.pill)
                    .padding(horizontal = Ds.space.m),
                contentAlignment = Alignment.Center,
            ) { Text(if (revealState.value) "Hide" else "Show", style = Ds.type.label, color = violet) }
        }
        if (showClear) DsIconButton(
            onClick = { onValueChange("") },
            contentDescription = "Clear",
            theme = textLo,
            icon = DsIcons.close,
        )
    }
}
