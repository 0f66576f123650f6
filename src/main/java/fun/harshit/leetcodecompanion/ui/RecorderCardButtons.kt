package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsMenu
import `fun`.harshit.core.ds.DsMenuItem
import `fun`.harshit.leetcodecompanion.ambient.PauseOption
import `fun`.harshit.leetcodecompanion.ambient.RecState

/** Pause controls while the recorder is active, then the schedule, microphone and audio test buttons. */
internal class RecorderCardButtons(private val ui: RecorderUi, private val st: RecState, private val cb: RecorderCallbacks) {
  @Composable
  operator fun invoke(scope: RowScope) {
    // Shown only while running in an active or paused state. Paused turns it into Resume, or
    // "Resume now" when a timed pause has an end.
    if (ui.running && (st == RecState.Listening || st == RecState.Paused || st == RecState.WaitingNetwork || st == RecState.MediaPause || st == RecState.CapQueued)) { DsButton(if (st == RecState.Paused) { if (ui.status.pausedUntilMs != null) "Resume now" else "Resume" } else { "Pause" }, cb.onPause, style = DsButtonStyle.Tonal, icon = if (st == RecState.Paused) DsIcons.play else DsIcons.pause) }
    // Timed pause choices use the same states minus Paused, so a pause cannot be stacked on
    // another pause.
    if (ui.running && (st == RecState.Listening || st == RecState.WaitingNetwork || st == RecState.MediaPause || st == RecState.CapQueued)) {
      Row(verticalAlignment = Alignment.CenterVertically) {
        val min30 = PauseOption.Min30
        DsButton(min30.label, remember(cb) { { cb.onPauseFor(PauseOption.Min30) } }, style = DsButtonStyle.Tonal, icon = DsIcons.clock)
        DsMenu(
          listOf(PauseOption.Hour1, PauseOption.Tomorrow).map { option -> DsMenuItem(option.label, remember(cb, option) { { cb.onPauseFor(option) } }) },
          contentDescription = "More pause options",
        )
      }
    }
    DsButton("Schedule", cb.onSettings, style = DsButtonStyle.Tonal, icon = DsIcons.clock)
    DsButton("Microphone", cb.onMic, style = DsButtonStyle.Tonal, icon = DsIcons.mic)
    // Disabled while a test is already running or while the recorder is running.
    DsButton(if (ui.status.checking) "Testing" else "Test the audio format", cb.onTest, style = DsButtonStyle.Ghost, enabled = !ui.status.checking && !ui.running)
  }
}
