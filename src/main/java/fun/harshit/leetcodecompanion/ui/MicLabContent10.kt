/*
 * Shows each candidate microphone as a toggle row checked by its key, locked while a run is in
 * progress.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsToggleRow

@Composable
internal fun MicLabContent10(ui: MicLabUi, cb: MicLabCallbacks, running: Boolean) {
        ui.candidates.forEach { c ->
            DsToggleRow(c.friendly, c.key in ui.checked, { cb.onToggle(c.key) }, enabled = !running)
        }
}
