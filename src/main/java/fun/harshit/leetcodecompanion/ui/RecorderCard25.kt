package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `fun`.harshit.leetcodecompanion.ambient.CaptureSettings
import `fun`.harshit.leetcodecompanion.ambient.DataSettings
import `fun`.harshit.leetcodecompanion.ambient.EffectiveLimits
import `fun`.harshit.leetcodecompanion.ambient.MediaSettings
import `fun`.harshit.leetcodecompanion.ambient.RecSchedule
import `fun`.harshit.leetcodecompanion.ambient.RecorderPrefs
import `fun`.harshit.leetcodecompanion.ambient.RecorderPrompts
import `fun`.harshit.leetcodecompanion.ambient.RecorderService
import `fun`.harshit.leetcodecompanion.ambient.ReliabilitySettings
import `fun`.harshit.leetcodecompanion.ambient.StreamMode

/** Schedule content of the recorder card; each change is kept in its state, saved to the prefs and, where needed, sent to the service. */
internal class RecorderCard25(
    private val prefs: RecorderPrefs,
    private val ctx: Context,
    private val knownLimits: EffectiveLimits,
    private val scheduleState: MutableState<RecSchedule>,
    private val mediaState: MutableState<MediaSettings>,
    private val captureState: MutableState<CaptureSettings>,
    private val dataSState: MutableState<DataSettings>,
    private val streamModeState: MutableState<StreamMode>,
    private val relState: MutableState<ReliabilitySettings>,
) {
  /**
   * Each change is applied in the same order: in-memory state first, then the prefs, then a TICK
   * so the service reads the saved value.
   */
  @Composable
  operator fun invoke(scope: ColumnScope) {
    // Reading each state's value here makes this composable recompose when any of them changes.
    val schedule = scheduleState.value
    val settings = mediaState.value
    val capture = captureState.value
    val dataSettings = dataSState.value
    val mode = streamModeState.value
    val reliability = relState.value
    // Remembered on prefs and ctx so the same lambda instance is passed down across
    // recompositions.
    val onSchedule: (RecSchedule) -> Unit =
      remember(prefs, ctx) {
        { it ->
          scheduleState.value = it
          prefs.schedule = it
          // A schedule change re-arms the prompts before the service is ticked.
          RecorderPrompts.rearm(ctx)
          RecorderService.command(ctx, "example.leetcodecompanion.ambient.TICK")
        }
      }
    val onOpenSettings: () -> Unit =
      remember(ctx) { { openAppSettings(ctx) } }
    val onMedia: (MediaSettings) -> Unit =
      remember(prefs) {
        { it ->
          mediaState.value = it
          // Media settings are only saved. No TICK is sent, so the service gets no prompt to pick
          // them up.
          prefs.media = it
        }
      }
    val onCapture: (CaptureSettings) -> Unit =
      remember(prefs, ctx) {
        { it ->
          captureState.value = it
          prefs.capture = it
          RecorderService.command(ctx, "example.leetcodecompanion.ambient.TICK")
        }
      }
    val limits = knownLimits
    val onData: (DataSettings) -> Unit =
      remember(prefs, ctx) {
        { it ->
          dataSState.value = it
          prefs.dataSettings = it
          RecorderService.command(ctx, "example.leetcodecompanion.ambient.TICK")
        }
      }
    val onRel: (ReliabilitySettings) -> Unit =
      remember(prefs, ctx) {
        { it ->
          relState.value = it
          // Reliability is saved as four separate pref fields rather than one object, and all four
          // are written before the TICK.
          prefs.untilStopped = it.untilStopped
          prefs.lowBatteryPct = it.lowBatteryPct
          prefs.keepAwake = it.keepAwake
          prefs.notifyAnswers = it.notifyAnswers
          RecorderService.command(ctx, "example.leetcodecompanion.ambient.TICK")
        }
      }
    val onStream: (StreamMode) -> Unit =
      remember(prefs, ctx) {
        { it ->
          streamModeState.value = it
          prefs.streamMode = it
          RecorderService.command(ctx, "example.leetcodecompanion.ambient.TICK")
        }
      }
    RecorderScheduleContent(
      schedule = schedule,
      onSchedule = onSchedule,
      onBattery = onOpenSettings,
      media = settings,
      onMedia = onMedia,
      capture = capture,
      onCapture = onCapture,
      limits = limits,
      data = dataSettings,
      onData = onData,
      reliability = reliability,
      onReliability = onRel,
      streamMode = mode,
      onStreamMode = onStream,
    )
  }
}
