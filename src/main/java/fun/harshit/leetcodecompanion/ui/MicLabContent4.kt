/*
 * Draws the listening settings column: microphone source chips, sensitivity segments, an
 * automatic-gain toggle with an optional manual gain slider, and the fold-state toggle. Each
 * control reads its value from MicLabUi and reports changes only through MicLabCallbacks. Nothing
 * here holds state, so the screen changes only after the caller supplies a new MicLabUi.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsChip
import `fun`.harshit.core.ds.DsChipFlow
import `fun`.harshit.core.ds.DsInsetGroup
import `fun`.harshit.core.ds.DsSegmented
import `fun`.harshit.core.ds.DsSliderRow
import `fun`.harshit.core.ds.DsToggleRow
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.leetcodecompanion.ambient.MicChoice
import `fun`.harshit.leetcodecompanion.ambient.Sensitivity

@Composable
internal fun ColumnScope.MicLabContent4(ui: MicLabUi, cb: MicLabCallbacks) {
        Column(verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
            Text("Listening settings", style = Ds.type.heading)
            Text("Microphone source", style = Ds.type.label, color = textLo)
            DsChipFlow(modifier = Modifier.fillMaxWidth()) {
                MicChoice.entries.forEach { choice ->
                    DsChip(choice.label, selected = ui.choice == choice, onClick = { cb.onChoice(choice) })
                }
            }
            // This note appears only when currentName is set, to say that the chips above are
            // overridden.
            if (ui.currentName != null) {
                Text(
                    "A microphone you chose below is used instead, until you reset to automatic.",
                    style = Ds.type.caption,
                    color = textLo,
                )
            }
            Text("Speech sensitivity", style = Ds.type.label, color = textLo)
            // Segments are keyed by enum name, so the selection is sensitivity.name and the picked
            // key goes back through Sensitivity.parse.
            DsSegmented(
                Sensitivity.entries.map { it.name to it.label },
                ui.sensitivity.name,
                { cb.onSensitivity(Sensitivity.parse(it)) },
            )
            // A null gainDb means automatic gain and any number means manual, so the toggle is on
            // exactly when gainDb is null.
            DsInsetGroup(padding = 0.dp) {
                // Turning automatic gain off starts from a fixed +12 dB.
                DsToggleRow(
                    "Automatic input gain",
                    ui.gainDb == null,
                    { cb.onGain(if (it) null else 12.0) },
                    subtitle = "Lifts quiet speech toward about -20 dBFS, at most +30 dB.",
                )
            }
            // The slider appears only in manual mode. The range 0..30 with 29 steps gives 1 dB
            // increments, and values are clamped to 0..30 again before they are reported; for
            // example, 12.4 shows as +12 dB.
            ui.gainDb?.let { db ->
                DsSliderRow("Input gain", db.toFloat(), { cb.onGain(it.toDouble().coerceIn(0.0, 30.0)) }, "+%.0f dB".format(db), range = 0f..30f, steps = 29)
            }
            DsInsetGroup(padding = 0.dp) {
                DsToggleRow(
                    "Choose automatically by fold state",
                    ui.autoByFold,
                    cb.onAutoByFold,
                    subtitle = "Uses the best tested microphone for folded, half open or unfolded. Off: one microphone for everything.",
                )
            }
        }
}
