package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalHapticFeedback
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsDialog

/**
 * The pacer's live control: start the chosen interview on the watch, step it to the next phase,
 * end it; the card body is [LiveControlCardContent], the end asks first.
 */
@Composable
internal fun LiveControlCard(
    timelines: List<WatchTimeline>,
    defaultTimelineId: String?,
    deviceReady: Boolean,
    saved: Boolean,
    running: Boolean?,
    estimate: PhaseEstimate?,
    busy: Boolean,
    track: CmdTrack,
    targetPicker: @Composable () -> Unit,
    onAdvance: () -> Unit,
    onStart: (String) -> Unit,
    onStop: () -> Unit,
) {
    val haptic = LocalHapticFeedback.current
    val chosen = rememberSaveable { mutableStateOf("") }
    val confirmStop = remember { mutableStateOf(false) }
    fun known(id: String?) = id?.takeIf { want -> timelines.any { it.id == want } }
    // The picked interview while it still exists, else the default, else the first one.
    val startId = known(chosen.value) ?: known(defaultTimelineId) ?: timelines.firstOrNull()?.id
    // A Next phase still being sent holds the button, so one tap is one step.
    val inFlight = track.kind == "next_phase" && track.phase == CmdPhase.Sending
    val sub = WatchInterview.nextSubLabel(estimate)
    DsCard(Modifier.fillMaxWidth()) {
        LiveControlCardContent(
            running, estimate, targetPicker, haptic, onAdvance, deviceReady, inFlight, sub, track,
            timelines, startId, chosen, saved, onStart, busy, confirmStop,
        )(this)
    }
    if (confirmStop.value) {
        DsDialog(
            title = "End the interview?",
            onDismiss = { confirmStop.value = false },
            confirm = "End",
            onConfirm = {
                confirmStop.value = false
                onStop()
            },
            message = "The watch stops the timeline and its buzzes.",
            destructive = true,
        )
    }
}
