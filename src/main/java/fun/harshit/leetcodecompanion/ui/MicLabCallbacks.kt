/*
 * Groups the Mic Lab screen's action handlers into one object that the screen composables receive.
 * Each handler defaults to a no-op, so a caller only sets the actions it handles and the UI can
 * call any of them without null checks.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.ambient.MicChoice
import `fun`.harshit.leetcodecompanion.ambient.Sensitivity

class MicLabCallbacks(
    val onChoice: (MicChoice) -> Unit = {},
    val onSensitivity: (Sensitivity) -> Unit = {},
    val onGain: (Double?) -> Unit = {},
    val onAutoByFold: (Boolean) -> Unit = {},
    val onToggle: (String) -> Unit = {},
    val onSensible: () -> Unit = {},
    val onClear: () -> Unit = {},
    val onRun: () -> Unit = {},
    val onCancel: () -> Unit = {},
    val onPlay: (String) -> Unit = {},
    val onUse: (String) -> Unit = {},
    val onSend: (String) -> Unit = {},
    val onReset: () -> Unit = {},
    val onCopy: () -> Unit = {},
    val onRefresh: () -> Unit = {},
    val onGrant: () -> Unit = {},
)
