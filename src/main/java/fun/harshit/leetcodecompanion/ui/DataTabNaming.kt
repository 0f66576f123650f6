package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Name-device dialog content. Submitting closes the dialog; a removal label marks the device
 * for removal, any other label is saved for the device's address.
 */
@Composable
internal fun DataTabNaming(
    ip: MeterIp,
    ctl: AmbientController,
    naming: MutableState<MeterIp?>,
    removing: MutableState<MeterIp?>,
) {
    // Rebuilt only when ip or ctl change. The naming and removing states are captured from the
    // composition that built it.
    val onSubmit: (String) -> Unit = remember(ip, ctl) {
        {
            // The dialog is closed first, whichever branch the label takes.
            label -> naming.value = null
            when {
                MeterLabels.isRemoval(label) -> removing.value = ip
                else -> ctl.setLabel(ip.ip, label)
            }
        }
    }
    // Remembered without keys, so it keeps the naming state from the first composition.
    val onDismiss: () -> Unit = remember { { naming.value = null } }
    NameDeviceContent(ip, onSubmit = onSubmit, onCancel = onDismiss)
}
