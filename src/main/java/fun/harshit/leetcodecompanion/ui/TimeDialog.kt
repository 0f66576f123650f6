package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsDialog

/**
 * Picks a time of day with an hour and a minute stepper. [initial] is "HH:mm"; the confirmed time
 * is handed back in the same form.
 */
@Composable
fun TimeDialog(
    title: String,
    initial: String,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    val start = parseClock(initial) ?: Pair(0, 0)
    val hour = remember { mutableIntStateOf(start.first) }
    val minute = remember { mutableIntStateOf(start.second) }
    val body = remember(hour, minute) { TimeDialogLambda2(hour, minute) }
    DsDialog(
        title = title,
        onDismiss = onDismiss,
        confirm = "Set",
        onConfirm = { onConfirm(clockText(hour.intValue, minute.intValue)) },
        content = { body(this) },
    )
}
