/*
 * Draws the live control card from values its caller passes in; the only things it writes are the
 * shared `chosen` and `confirmStop` states, plus the callbacks it fires. The three-state `running`
 * flag controls the header badge, the estimate lines and whether Next phase is enabled, and null
 * means the state is unknown. Taps leave through callbacks: Next phase plays haptics and then
 * calls onNext, and Start passes startId to onStart. End interview only sets confirmStop to true,
 * and the dropdown writes its pick into chosen rather than into startId.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsBadge
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsDropdown
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up
import `fun`.harshit.core.ds.violet
import `fun`.harshit.core.ds.warn

/**
 * Body of the live control card: running badge, phase estimate, the Next phase
 * button, the interview chooser and the start / stop controls.
 */
internal class LiveControlCardContent(
    private val running: Boolean?,
    private val estimate: PhaseEstimate?,
    private val picker: @Composable () -> Unit,
    private val haptic: HapticFeedback,
    private val onNext: () -> Unit,
    private val hasWatch: Boolean,
    private val inFlight: Boolean,
    private val sub: String?,
    private val track: CmdTrack,
    private val timelines: List<WatchTimeline>,
    private val startId: String?,
    private val chosen: MutableState<String>,
    private val saved: Boolean,
    private val onStart: (String) -> Unit,
    private val busy: Boolean,
    private val confirmStop: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val type = Ds.type
        // Puts the card in its own Column, so the small spacing applies between every row below.
        Column(
            verticalArrangement = Arrangement.spacedBy(Ds.space.s),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
            ) {
                Text(
                    "Live control",
                    Modifier.weight(1f).semantics { heading() },
                    style = type.heading,
                )
                // A null running shows no badge, so an unknown state is never shown as running or
                // stopped.
                when (running) {
                    true -> DsBadge(text = "Interview running", color = up)
                    false -> DsBadge(text = "Not running", color = textLo)
                    null -> Unit
                }
            }

            // The estimate and its caption show only when running is exactly true; false and null
            // both skip them.
            if (running == true) {
                Text(
                    estimate?.let { WatchInterview.estimateText(it) }
                        ?: "Interview running",
                    Modifier.semantics { liveRegion = LiveRegionMode.Polite },
                    style = type.title,
                    color = violet,
                )
                Text(
                    if (estimate != null) {
                        "An estimate from the Next phase taps that reached the " +
                            "watch. A double-tap on the watch is not counted."
                    } else {
                        "The watch does not report which phase it is in."
                    },
                    style = type.caption,
                    color = textLo,
                )
            }

            picker()

            DsButton(
                "Next phase",
                {
                    // The long-press haptic plays before onNext on every enabled tap.
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    onNext()
                },
                icon = DsIcons.chevronRight,
                enabled = hasWatch && running != false && !inFlight,
                modifier = Modifier.fillMaxWidth().heightIn(min = Ds.size.row * 1.5f),
            )
            if (sub != null) {
                Text(sub, Modifier.fillMaxWidth(), style = type.secondary, color = textLo)
            }
            when {
                !hasWatch ->
                    Text("Add a watch first.", style = type.caption, color = textLo)
                running == false ->
                    Text(
                        "Start an interview to use Next phase. You can also double-tap " +
                            "the watch to move on.",
                        style = type.caption,
                        color = textLo,
                    )
            }

            CmdStatus(track)

            // Watch-start picker, only when more than one interview could be
            // picked.
            if (timelines.size > 1) {
                // Shows startId, or an empty string when it is null. A pick only writes chosen, so
                // the shown value changes once the caller passes a new startId.
                DsDropdown(
                    "Interview to start",
                    startId ?: "",
                    timelines.map { it.id },
                    { chosen.value = it },
                    Modifier.fillMaxWidth(),
                    { id ->
                        timelines.firstOrNull { it.id == id }?.name
                            ?.let { if (it.isBlank()) "Untitled" else it }
                            ?: id
                    },
                )
            }
            // Unsaved timelines also disable Start below, and this warning explains why.
            if (!saved) {
                Text(
                    "Save to the watch first, so it has the latest " +
                        "timelines.",
                    style = type.secondary,
                    color = warn,
                )
            }

            WatchWrap {
                DsButton(
                    "Start interview",
                    { onStart(startId ?: return@DsButton) },
                    icon = DsIcons.play,
                    enabled = hasWatch && saved && startId != null && !busy && timelines.isNotEmpty(),
                )
                // End needs only a watch and no busy command. It just asks for confirmation
                // through confirmStop.
                DsButton(
                    "End interview",
                    { confirmStop.value = true },
                    icon = DsIcons.stop,
                    enabled = hasWatch && !busy,
                )
            }
        }
    }
}
