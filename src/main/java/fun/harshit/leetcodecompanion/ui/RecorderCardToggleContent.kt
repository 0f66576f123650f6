package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsToggleRow
import `fun`.harshit.leetcodecompanion.ambient.RecState

internal class RecorderCardToggleContent(private val ui: RecorderUi, private val st: RecState, private val cb: RecorderCallbacks) {
  @Composable
  operator fun invoke() {
    // Three labels: not running; running but Armed or DoneForToday, where the microphone is off;
    // otherwise actively listening.
    val s = if (!ui.running) { "Start listening" } else { if (st == RecState.Armed || st == RecState.DoneForToday) { "Recorder is on" } else { "Listening is on" } }
    // The subtitle follows the same three branches as the label, and the switch is checked exactly
    // when ui.running.
    DsToggleRow(s, ui.running, cb.onToggle, subtitle = if (!ui.running) { "Starts from a tap here. Android does not allow it from the background." } else { if (st == RecState.Armed || st == RecState.DoneForToday) { "Waiting for the window, microphone off. Tap to stop and cancel the schedule." } else { "Tap to stop. Stopping also cancels the schedule." } }, icon = { RecorderCardMicIcon(ui)() })
  }
}
