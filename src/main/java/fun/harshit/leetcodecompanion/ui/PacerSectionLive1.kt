/*
 * Builds a LiveControlCard from doc's timelines and default timeline id, ctl's busy flag and the
 * caller's saved, running, estimate and track values, with the same TargetPicker wiring as the
 * pacer sections. The card's three actions each become one runAction call: advance sends
 * "next_phase" and stop sends "stop_timeline", both without a timeline id, while start passes the
 * chosen id with "start_timeline".
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private class PacerSectionLive1(
    val doc: WatchDoc,
    val ctl: WatchController,
    val saved: Boolean,
    val running: Boolean?,
    val estimate: PhaseEstimate,
    val track: CmdTrack,
    val runAction: (action: String, timelineId: String?) -> Unit,
    val targetDelegate: MutableState<String>,
) {
    @Composable operator fun invoke() {
        // The device counts as ready as soon as ctl.activeDevices holds at least one entry.
        LiveControlCard(
            timelines = doc.timelines,
            defaultTimelineId = doc.defaultTimelineId,
            deviceReady = ctl.activeDevices.isNotEmpty(),
            saved = saved,
            running = running,
            estimate = estimate,
            busy = ctl.busy,
            track = track,
            targetPicker = {
                TargetPicker(ctl, pacerSectionLambda14(targetDelegate)) { pacerSectionLambda15(targetDelegate, it) }
            },
            onAdvance = { runAction("next_phase", null) },
            onStart = { id: String -> runAction("start_timeline", id) },
            onStop = { runAction("stop_timeline", null) },
        )
    }
}
