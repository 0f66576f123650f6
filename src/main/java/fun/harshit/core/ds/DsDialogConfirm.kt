/*
 * Maps the danger flag onto a button style so every dialog confirm action shares one look.
 */
package `fun`.harshit.core.ds

import androidx.compose.runtime.Composable

/** A [DsDialog] confirm action — primary (danger when [danger]). */
@Composable
fun DsDialogConfirm(confirmText: String, onConfirm: () -> Unit, danger: Boolean) {
    DsButton(confirmText, onConfirm, style = if (danger) DsButtonStyle.Danger else DsButtonStyle.Primary)
}
