package `fun`.harshit.leetcodecompanion.sync

import androidx.compose.runtime.MutableState

/** The send-data switch of [SyncSettingsSection]. */
object SyncSettingsSection2 {
    /** Shows the new switch state and turns sending on or off. */
    fun toggleAction(enabled: MutableState<Boolean>, value: Boolean) {
        enabled.value = value
        SyncRuntime.enabled = value
    }
}
