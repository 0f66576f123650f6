/*
 * Renders the microphone lab screen from a single MicLabUi snapshot and sends user actions out
 * through MicLabCallbacks; the composables shown here keep no state of their own. MicLabContent
 * lays the screen out top to bottom: status badges, the live level card, the inputs and
 * microphones the phone reports, the test controls, a countdown or recording card for the current
 * LabPhase, results grouped by fold state, and the diagnostic report. The lab phase controls what
 * can be used: outside Idle the tick boxes and shortcuts are disabled and the run button is
 * hidden. LevelMeter draws a pill-shaped bar with three ticks, and both LiveLevelBlock and the
 * recording card reuse it. The pure helpers at the end turn the fold state and selection count
 * into advice text, the run label and a time estimate.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsBadge
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsIcon
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsInsetGroup
import `fun`.harshit.core.ds.dsTabular
import `fun`.harshit.core.ds.line
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up
import `fun`.harshit.core.ds.violet
import `fun`.harshit.core.ds.warn
import `fun`.harshit.leetcodecompanion.ambient.DiagReport
import `fun`.harshit.leetcodecompanion.ambient.FoldState
import `fun`.harshit.leetcodecompanion.ambient.LevelHints
import `fun`.harshit.leetcodecompanion.ambient.LiveLevel
import `fun`.harshit.leetcodecompanion.ambient.MicCandidate
import `fun`.harshit.leetcodecompanion.ambient.MicChoice
import `fun`.harshit.leetcodecompanion.ambient.MicInfo
import `fun`.harshit.leetcodecompanion.ambient.Sensitivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily

/**
 * Everything the Mic Lab screen renders: device + discovered mics, the lab
 * phase/rows, and the running status.
 */
data class MicLabUi(
    val fold: FoldState = FoldState.Unknown,
    val granted: Boolean = true,
    val recorderRunning: Boolean = false,
    val devices: List<InputCard> = emptyList(),
    val mics: List<MicInfo> = emptyList(),
    val candidates: List<MicCandidate> = emptyList(),
    val checked: Set<String> = emptySet(),
    val phase: LabPhase = LabPhase.Idle,
    val rows: List<LabRow> = emptyList(),
    val currentName: String? = null,
    val notice: String? = null,
    val choice: MicChoice = MicChoice.Auto,
    val sensitivity: Sensitivity = Sensitivity.High,
    val gainDb: Double? = null,
    val autoByFold: Boolean = false,
    val report: DiagReport = DiagReport(),
    val directionSupported: Boolean = true,
    val copied: Boolean = false,
    /** The live input level while listening runs; null leaves the level card empty. */
    val level: LiveLevel? = null,
)

// User-facing copy of the microphone lab, kept in one place.
const val LAB_INFO =
    "Android often shows ONE built-in microphone even when the phone has " +
            "several, so the individual microphones cannot always be chosen. What " +
            "this app can vary is the input device, the audio source, and the " +
            "preferred direction (a request that the phone may ignore). The " +
            "test tries the combinations you tick and shows what each really " +
            "delivers."
/**
 * MicLabContent joins this and LAB_PRIVACY with one space into a single caption under the testing
 * heading.
 */
const val LAB_KEEP = "Keep the microphone holes uncovered."
const val LAB_PRIVACY =
    "Test clips stay in this phone's memory and are deleted when you " +
            "close this screen. Nothing is uploaded unless you tap Send test clip."
/**
 * The countdown card and the recording card both show this as the line to read aloud.
 */
const val LAB_PROMPT =
    "Say: testing one two three, I am talking normally from about one metre away"

/**
 * A rounded level bar for [level], with ticks for the noise floor, the
 * speech threshold and the peak.
 */
@Composable
fun LevelMeter(level: LiveLevel, modifier: Modifier = Modifier) {
    // The bar is drawn in `up` once speech has been heard and in `violet` before that, so the
    // colour alone tells whether the level crossed into speech.
    val track = line
    val speechColor = if (level.heardSpeech) up else violet
    val peakColor = textHi
    val floorColor = textLo
    val thresholdColor = warn
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(Ds.size.dot * 2)
            .drawBehind {
                // A corner radius of half the height gives the track and the bar fully rounded
                // pill ends.
                val radius = CornerRadius(size.height / 2f, size.height / 2f)

                // Track.
                drawRoundRect(track, cornerRadius = radius)

                // Live bar, at least as wide as it is tall so a weak signal
                // still shows.
                val barW = LevelHints.meterFraction(level.rmsDb) * size.width
                // A zero fraction draws no bar. Any positive width is widened to at least the
                // height, so the rounded caps meet as a circle. For example, on a 300 px wide, 12
                // px tall meter a fraction of 0.02 gives 6 px, which is drawn as a 12 px dot.
                if (barW > 0f) {
                    drawRoundRect(
                        speechColor,
                        size = Size(barW.coerceAtLeast(size.height), size.height),
                        cornerRadius = radius,
                    )
                }

                // Ticks: floor (dim), threshold (warn), peak (bright).
                fun tick(db: Double, color: Color) {
                    // The x position is clamped to one pixel inside each edge, so a 3 px tick at 0
                    // or 1 still shows rather than being cut in half at the border.
                    val x = (LevelHints.meterFraction(db) * size.width)
                        .coerceIn(1f, size.width - 1f)
                    drawLine(color, Offset(x, 0f), Offset(x, size.height), strokeWidth = 3f)
                }
                // The ticks are drawn in this order, so when two of them share a position the
                // later one covers the earlier: the peak draws over the threshold, and the
                // threshold over the floor.
                tick(level.floorDb, floorColor)
                tick(level.thresholdDb, thresholdColor)
                tick(level.peakDb, peakColor)
            }
            .semantics { contentDescription = "Input level " + LevelHints.summary(level) },
    )
}

/**
 * The live level with its readouts: the heard-speech dot, the meter, the
 * one-line summary, pre-gain dB and gate state, the noise floor and the
 * mic line.
 */
@Composable
fun LiveLevelBlock(level: LiveLevel, modifier: Modifier = Modifier) {
    // The block's readouts are built from one LiveLevel, so the meter, the summary and the text
    // lines always describe the same sample.
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
        // Speech detected on/off — the dot makes the heard-yes/no visible
        // at a glance alongside the numbers below.
        Row(
            horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The dot uses the same `up` colour as a speech-coloured meter bar, and `textLo` when
            // no speech has been heard.
            Box(
                modifier = Modifier
                    .size(Ds.size.dot)
                    .background(
                        if (level.heardSpeech) up else textLo,
                        CircleShape,
                    ),
            )
            Text(
                text = "Heard speech: " + if (level.heardSpeech) "yes" else "no",
                style = Ds.type.label,
            )
        }
        // LevelMeter already publishes the LevelHints summary as its accessibility description,
        // and the Text below shows the same summary visibly.
        LevelMeter(level)
        Text(
            text = LevelHints.summary(level),
            style = Ds.type.secondary.merge(dsTabular),
        )
        // The rms value is shown as pre-gain, formatted by LevelHints.db, next to whether the gain
        // gate is open.
        Text(
            text = "Pre-gain ${LevelHints.db(level.rmsDb)} dB · " +
                    "gain gate ${if (level.gateOpen) "open" else "closed"}",
            color = textLo,
            style = Ds.type.caption.merge(dsTabular),
        )
        Text(
            text = LevelHints.floorLine(level),
            color = textLo,
            style = Ds.type.caption.merge(dsTabular),
        )
        // A blank source reads "starting". The gain gets a plus sign only from 0.05 dB upward and
        // is rounded to whole dB, so 6.0 shows "+6 dB", 0.02 shows "0 dB" and -3.0 shows "-3 dB".
        // The number is formatted in the default locale.
        Text(
            text = "Mic: ${level.source.ifBlank { "starting" }} · " +
                    "gain ${if (level.gainDb >= 0.05) "+" else ""}" +
                    "${"%.0f".format(level.gainDb)} dB · phone ${level.fold.header}",
            color = textLo,
            style = Ds.type.caption,
        )
        // Very low input: word it so a pocket result reads as normal, not as
        // a fault.
        if (level.pocketLikely) {
            Text(
                text = "The input is very low. If the phone is in a pocket or " +
                        "bag, speech is muffled heavily; that is normal. The level " +
                        "above shows what the microphone really hears.",
                color = warn,
                style = Ds.type.caption,
            )
        }
    }
}

/**
 * The screen body. Everything it renders comes from [ui]; actions go to
 * [callbacks].
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun MicLabContent(
    ui: MicLabUi,
    callbacks: MicLabCallbacks,
    modifier: Modifier = Modifier,
) {
    // Idle is the only phase with no countdown or recording under way. testable is the same value
    // under a second name and is the flag handed to controls that must lock during a run.
    val captureOff = ui.phase == LabPhase.Idle
    val testable = captureOff
    // This is true once any result row was recorded folded. It switches the unfolded advice and
    // the run label into their comparison wording.
    val hasFolded = ui.rows.any { it.stats.fold == FoldState.Folded }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = Ds.space.m, end = Ds.space.m, bottom = Ds.space.l),
        verticalArrangement = Arrangement.spacedBy(Ds.space.m),
    ) {
        Text("Microphone", Modifier.semantics { heading() }, style = Ds.type.title)

        // Status strip.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
            verticalArrangement = Arrangement.spacedBy(Ds.space.xs),
        ) {
            // The fold badge always shows. The second badge reads "Automatic" in `textLo` until a
            // microphone name is set, and then shows that name in `up`.
            DsBadge(text = "Phone: ${ui.fold.label}", color = violet)
            DsBadge(
                text = ui.currentName?.let { "Currently used: $it" } ?: "Automatic",
                color = if (ui.currentName != null) up else textLo,
            )
        }

        // The notice appears only when non-null, in the warning colour.
        ui.notice?.let { Text(it, color = warn, style = Ds.type.secondary) }

        // Live input level.
        DsCard {
            // The card is always laid out. With no live level it stays empty instead of
            // disappearing, so the sections below do not shift when listening starts or stops.
            ui.level?.let { LiveLevelBlock(it) }
        }

        // Plain explanation.
        DsCard {
            Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    DsIcon(DsIcons.info, contentDescription = null, tint = violet)
                    Text("What can be chosen", style = Ds.type.heading)
                }
                Text(LAB_INFO, color = textLo, style = Ds.type.secondary)
                // The extra line appears only when directions cannot be requested, and explains
                // why the test skips them.
                if (!ui.directionSupported) {
                    Text(
                        "This Android version cannot request a microphone direction, so " +
                                "only devices and sources are tried.",
                        color = textLo, style = Ds.type.caption,
                    )
                }
            }
        }

        // Inputs the phone reports.
        Text(
            "Inputs this phone reports",
            Modifier.semantics { heading() },
            style = Ds.type.heading,
        )
        // With an empty list, the note below is the only content in this section because the loop
        // after it draws nothing.
        if (ui.devices.isEmpty()) {
            Text(
                "No input devices were listed. The default input is used.",
                color = textLo, style = Ds.type.secondary,
            )
        }
        ui.devices.forEach { d ->
            DsCard {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(Modifier.weight(1f)) {
                        Text(d.title, style = Ds.type.body)
                        Text(d.subtitle, color = textLo, style = Ds.type.caption)
                    }
                    // Each device card is marked either "Selectable" in `up` or "Info only" in
                    // `textLo`.
                    DsBadge(
                        text = if (d.selectable) "Selectable" else "Info only",
                        color = if (d.selectable) up else textLo,
                    )
                }
            }
        }

        // Built-in microphones Android describes.
        if (ui.mics.isNotEmpty()) {
            // The whole microphone listing, heading included, is skipped when the list is empty.
            // Each card shows the raw fields as they are held, and an "Active" badge only for
            // microphones flagged active.
            Text(
                "Microphones it describes (information only)",
                color = textLo, style = Ds.type.label,
            )
            ui.mics.forEach { m ->
                DsCard {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
                        verticalAlignment = Alignment.Top,
                    ) {
                        Column(Modifier.weight(1f)) {
                            Text(m.description, style = Ds.type.body)
                            Text(
                                "Location ${m.location} · direction ${m.direction}",
                                color = textLo, style = Ds.type.caption,
                            )
                            Text(
                                "Position ${m.position} · sensitivity ${m.sensitivity} · " +
                                        "max SPL ${m.maxSpl}",
                                color = textLo, style = Ds.type.caption,
                            )
                        }
                        if (m.active) DsBadge(text = "Active", color = up)
                    }
                }
            }
        }

        // This receives the full snapshot and the callbacks, and is laid out between the device
        // listing and the testing section.
        MicLabContent4(ui, callbacks)

        // ---- Testing -------------------------------------------------
        Text("Test microphones", Modifier.semantics { heading() }, style = Ds.type.heading)
        // The advice depends on both the current fold state and whether a folded run already
        // exists, as in labFoldAdvice below.
        Text(labFoldAdvice(ui.fold, hasFolded), style = Ds.type.body)
        Text(
            "$LAB_KEEP $LAB_PRIVACY",
            color = textLo, style = Ds.type.caption,
        )

        // Only one of three branches renders. With no permission, only the grant button shows.
        // While the recorder runs, only a warning shows, because the test would compete for the
        // input. Otherwise the setup list and the run controls appear.
        if (!ui.granted) {
            Text(
                "The microphone permission is off, so nothing can be tested.",
                color = warn, style = Ds.type.secondary,
            )
            DsButton(
                "Allow microphone", callbacks.onGrant,
                style = DsButtonStyle.Tonal, icon = DsIcons.mic,
            )
        } else if (ui.recorderRunning) {
            // The test needs the input, so it waits for the recorder instead
            // of fighting it for the microphone.
            Text(
                "Listening is on and is using the microphone. Stop listening to run the test.",
                color = warn, style = Ds.type.secondary,
            )
        } else {
            // The setups to try, one tick each.
            DsInsetGroup {
                ui.candidates.forEach { setup ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Ticked state is membership of the setup's key in the checked set. A tap
                        // sends that key to onToggle and leaves the flip to the caller. Ticking is
                        // disabled while a phase runs.
                        Checkbox(
                            checked = setup.key in ui.checked,
                            onCheckedChange = { callbacks.onToggle(setup.key) },
                            enabled = testable,
                        )
                        Text(setup.friendly, style = Ds.type.body)
                    }
                }
            }

            // Selection shortcuts.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
                verticalArrangement = Arrangement.spacedBy(Ds.space.xs),
            ) {
                // Both shortcuts are disabled outside Idle, so the selection cannot change in the
                // middle of a test.
                DsButton(
                    text = "Select all sensible", onClick = callbacks.onSensible,
                    style = DsButtonStyle.Ghost, enabled = testable,
                )
                DsButton(
                    text = "Clear", onClick = callbacks.onClear,
                    style = DsButtonStyle.Ghost, enabled = testable,
                )
            }

            // The run button exists only while idle. During a countdown or recording it is hidden,
            // and the phase card below carries the Cancel button instead.
            if (captureOff) {
                // The label gets the selection count. For example, unfolded, with a folded row and
                // three setups ticked, it reads "Compare unfolded (3)". The button is disabled
                // when nothing is ticked.
                DsButton(
                    text = labRunLabel(
                        ui.fold,
                        hasFolded,
                        ui.checked.size,
                    ),
                    onClick = callbacks.onRun,
                    enabled = ui.checked.isNotEmpty(),
                    icon = DsIcons.mic,
                )
                if (ui.checked.isNotEmpty()) {
                    // Integer division and remainder split the total into minutes and seconds:
                    // five setups give 65 s, shown as "About 1 min 5 s".
                    val secs = labEstimateSeconds(ui.checked.size)
                    Text(
                        "About ${secs / 60} min ${secs % 60} s in all: " +
                                "3 s countdown and 10 s of recording each.",
                        color = textLo, style = Ds.type.caption,
                    )
                }
            }
        }

        // Countdown / active recording.
        when (val p = ui.phase) {
            // Idle adds nothing here. Counting and Recording each show a position line such as "2
            // of 5", the spoken prompt, a countdown in seconds and a Cancel button.
            LabPhase.Idle -> Unit
            is LabPhase.Counting -> DsCard {
                Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
                    Text(
                        "${p.index} of ${p.total} · ${p.name}",
                        color = textLo, style = Ds.type.label,
                    )
                    Text(LAB_PROMPT, style = Ds.type.heading)
                    Text(
                        "Starting in ${p.left}",
                        color = violet, style = Ds.type.title.merge(dsTabular),
                    )
                    DsButton("Cancel", callbacks.onCancel, style = DsButtonStyle.Ghost)
                }
            }
            is LabPhase.Recording -> DsCard {
                Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
                    Text(
                        "${p.index} of ${p.total} · ${p.name}",
                        color = textLo, style = Ds.type.label,
                    )
                    Text(LAB_PROMPT, style = Ds.type.heading)
                    Text(
                        "Recording, ${p.left} s left",
                        color = up, style = Ds.type.title.merge(dsTabular),
                    )
                    // Live level while the mic is active: reuse the meter with
                    // the recording's current level.
                    LevelMeter(
                        LiveLevel(
                            rmsDb = p.db, peakDb = p.db, floorDb = -100.0,
                            thresholdDb = -100.0, heardSpeech = true,
                        ),
                    )
                    DsButton("Cancel", callbacks.onCancel, style = DsButtonStyle.Ghost)
                }
            }
        }

        // ---- Results ---------------------------------------------------
        val foldOrder = listOf(FoldState.Folded, FoldState.Half, FoldState.Unfolded, FoldState.Unknown)
        // Groups follow the fixed order above and only fold states that have rows are kept. Rows
        // recorded unfolded and folded therefore show the folded section first, whatever order the
        // rows arrived in.
        val groups = foldOrder.filter { state -> ui.rows.any { it.stats.fold == state } }
        if (groups.isNotEmpty()) {
            // The Results heading appears only when at least one row exists.
            Text("Results", Modifier.semantics { heading() }, style = Ds.type.heading)
        }
        groups.forEach { state ->
            val groupRows = ui.rows.filter { it.stats.fold == state }
            Text(
                "Phone ${state.label.lowercase()}",
                color = textLo, style = Ds.type.label,
            )
            // The microphone the report saw active in this fold state, if any.
            val activeSummary = ui.report.activeByFold.firstOrNull { it.fold == state }
                ?.summary
                ?.takeIf { it.isNotBlank() }
            if (activeSummary != null) {
                Text(
                    "Active microphone: $activeSummary",
                    color = textLo, style = Ds.type.caption,
                )
            }
            // captureOff is passed as the card's testable flag, so each result card sees whether
            // the lab is idle.
            groupRows.forEach { row ->
                ResultCard(row, callbacks, captureOff)
            }
            // The warning shows under a fold group when none of its rows was judged speech-like.
            if (groupRows.isEmpty() || groupRows.none { it.stats.speechLike }) {
                Text(
                    "No setup heard speech in this fold state. Try again closer, " +
                            "speaking clearly, with the holes uncovered.",
                    color = warn, style = Ds.type.secondary,
                )
            }
        }

        // The reset button shows only while a named microphone is in use, which is the same test
        // that switches the status badge away from "Automatic".
        if (ui.currentName != null) {
            DsButton("Reset to automatic", callbacks.onReset, style = DsButtonStyle.Tonal)
        }

        // ---- Diagnostic report ----------------------------------------
        Text("Diagnostic report", Modifier.semantics { heading() }, style = Ds.type.heading)
        // The same report text that is copied to the clipboard.
        DsCard {
            // The report is drawn in a monospace, tabular style so its columns line up as they
            // will when pasted.
            Text(
                ui.report.toText(),
                fontFamily = FontFamily.Monospace,
                style = Ds.type.caption.merge(dsTabular),
            )
        }
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
            verticalArrangement = Arrangement.spacedBy(Ds.space.xs),
        ) {
            // The copied flag swaps both the label and the icon: "Copy report" with no icon
            // becomes "Copied" with a check.
            DsButton(
                text = if (ui.copied) "Copied" else "Copy report",
                onClick = callbacks.onCopy,
                style = DsButtonStyle.Tonal,
                icon = if (ui.copied) DsIcons.check else null,
            )
            // Refreshing is allowed only with permission granted, the lab idle and the recorder
            // stopped. These are the conditions under which the test controls above are usable as
            // well.
            DsButton(
                text = "Refresh routing",
                onClick = callbacks.onRefresh,
                style = DsButtonStyle.Ghost,
                enabled = ui.granted && testable && !ui.recorderRunning,
                icon = DsIcons.refresh,
            )
        }
        // This caption states what the report holds: levels and routing, without speech or audio.
        Text(
            "The report holds levels and routing only: no speech, no audio.",
            color = textLo, style = Ds.type.caption,
        )
    }
}

/**
 * The card frame comes from here. The content comes from Content, called with a ResultCardLambda
 * built from the row, the callbacks and the testable flag as its receiver.
 */
@Composable
private fun ResultCard(row: LabRow, callbacks: MicLabCallbacks, testable: Boolean) {
    DsCard {
        with(ResultCardLambda(row, callbacks, testable)) { Content() }
    }
}

// ---------------------------------------------------------------------
// Pure helpers — unit-testable, no Android dependency.
// ---------------------------------------------------------------------

/** The time estimate shown beside "Run test": 3 s countdown plus 10 s of recording per setup. */
fun labEstimateSeconds(selectedCount: Int): Int = selectedCount * (3 + 10)

/** Fold-aware guidance; on Unfolded it becomes the comparison prompt once a
 * folded run exists to compare against. */
fun labFoldAdvice(state: FoldState, hasFolded: Boolean): String = when (state) {
    // The folded advice points the user to the "Compare unfolded" label that labRunLabel produces
    // once a folded run exists and the phone is unfolded.
    FoldState.Folded ->
        "Test it the way you carry the phone: folded, microphone holes uncovered. " +
                "Afterwards unfold it and tap Compare unfolded to see both side by side."
    // The unfolded wording depends on hasFolded: with a folded run it invites a comparison pass,
    // and without one it tells the user to fold the phone first.
    FoldState.Unfolded ->
        if (hasFolded)
            "Unfolded now. Run this pass to compare with your folded results."
        else
            "You are unfolded. For the real answer, fold the phone and test it the " +
                    "way you carry it, microphone holes uncovered."
    // The half-open state gets no test advice of its own, only a request to reach a clear fold
    // state.
    FoldState.Half ->
        "The phone is half open. Fold it, or open it fully, so the result has a " +
                "clear fold state."
    // Unknown covers phones where the fold could not be detected, so the advice drops any mention
    // of folding.
    FoldState.Unknown ->
        "Test it the way you carry the phone, microphone holes uncovered. The fold " +
                "state could not be detected on this phone."
}

/** The run button label: "Compare unfolded" only in the genuine cross-fold
 * comparison (unfolded after a folded run); otherwise a plain "Run test". */
fun labRunLabel(state: FoldState, hasFolded: Boolean, selectedCount: Int): String {
    // The comparison label needs both conditions. Unfolded without a folded run, or any other
    // state, gives "Run test".
    val base = if (state == FoldState.Unfolded && hasFolded) "Compare unfolded" else "Run test"
    // The count suffix is added only for a positive selection: 0 gives "Run test" and 4 gives "Run
    // test (4)". With nothing ticked the button is disabled anyway.
    return base + if (selectedCount > 0) " ($selectedCount)" else ""
}
