/*
 * Puts the caller's trailing content and an optional clear icon in one centred row, for fields
 * whose text is held as a TextFieldValue.
 */
package `fun`.harshit.core.ds

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue

/** Trailing caller slot + clear affix for [DsField]. */
@Composable
fun DsFieldClear(
    trailing: (@Composable () -> Unit)?,
    showClear: Boolean,
    onValueChange: (TextFieldValue) -> Unit,
) {
    Row(Modifier, verticalAlignment = Alignment.CenterVertically) {
        trailing?.invoke()
        // Clearing sends a new empty TextFieldValue, so the selection also goes back to the start.
        if (showClear) DsIconButton(
            onClick = { onValueChange(TextFieldValue("")) },
            contentDescription = "Clear",
            theme = textLo,
            icon = DsIcons.close,
        )
    }
}
