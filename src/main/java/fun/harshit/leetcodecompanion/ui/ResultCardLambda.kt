/*
 * Renders the body of one mic lab result card from a LabRow, sending user actions to
 * MicLabCallbacks. It shows the row name and optional badges, then either the failure text alone
 * or a stats grid, a low-signal warning, the active mic and the action buttons. It keeps no state:
 * the row's playing, sending, current and best flags choose labels, styles and enablement, so a
 * change only shows once the caller passes a new LabRow. The enabled argument gates every button,
 * and each button passes only row.key to its callback.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsKeyValueGrid
import `fun`.harshit.core.ds.TextLo
import `fun`.harshit.core.ds.Warn
import `fun`.harshit.leetcodecompanion.ambient.LevelHints

// Content of one mic lab result card: level stats or the failure, plus play/use/send actions.
internal class ResultCardLambda(
    private val row: LabRow,
    private val c: MicLabCallbacks,
    private val enabled: Boolean,
) {
    /**
     * The opt-in is needed because FlowRow is an experimental layout API.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun ColumnScope.Content() {
        val sp = Ds.space
        val t = Ds.type
        Column(verticalArrangement = Arrangement.spacedBy(sp.s)) {
            Text(row.name, style = t.body)
            // The badge row is emitted only for a best or current row, so other cards get no empty
            // FlowRow or its spacing.
            if (row.best || row.current) {
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(sp.s),
                    verticalArrangement = Arrangement.spacedBy(sp.xs),
                ) {
                    MicLabResultBadges(row)
                }
            }

            val failed = row.failed
            // A failed row shows only its message: no stats, no buttons and no send result.
            if (failed != null) {
                Text(failed, style = t.secondary, color = Warn)
            } else {
                val stats = row.stats
                // RMS, peak and floor are formatted by LevelHints.db, while speech/noise is
                // rounded here with "%.0f", e.g. 12.6 shows as "13 dB".
                DsKeyValueGrid(
                    rows = listOf(
                        "RMS" to "${LevelHints.db(stats.rmsDb)} dB",
                        "Peak" to "${LevelHints.db(stats.peakDb)} dB",
                        "Floor" to "${LevelHints.db(stats.floorDb)} dB",
                        "Speech/noise" to "${"%.0f".format(stats.snrDb)} dB",
                        "Speech-like" to if (stats.speechLike) "yes" else "no",
                    ),
                    columns = 3,
                )

                // Both conditions must hold: at -70 dB with speechLike false the warning shows,
                // but at -70 dB with speechLike true it does not.
                if (!stats.speechLike && stats.rmsDb < -65.0) {
                    Text(
                        "Very low and no speech found: the phone may be covered, in a pocket, or this setup mutes far-field speech.",
                        style = t.caption,
                        color = Warn,
                    )
                }

                // A null or blank active mic name produces no line.
                row.activeMic?.takeIf { it.isNotBlank() }?.let { active ->
                    Text("Active: $active", style = t.caption, color = TextLo)
                }

                Column(
                    Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(sp.xs),
                ) {
                    // Play and Stop share onPlay, and the label and icon follow row.playing.
                    if (row.canPlay) {
                        DsButton(
                            if (row.playing) "Stop" else "Play",
                            onClick = { playRow(c, row) },
                            style = DsButtonStyle.Tonal,
                            enabled = enabled,
                            leadingIcon = if (row.playing) DsIcons.pause else DsIcons.play,
                        )
                    }
                    // For the current row the button is disabled and gets no content description,
                    // so its visible label is read instead, and the best row gets the Primary
                    // style.
                    DsButton(
                        if (row.current) "Used for everything" else "Use for everything",
                        onClick = { useRow(c, row) },
                        modifier = Modifier.fillMaxWidth(),
                        style = if (row.best) DsButtonStyle.Primary else DsButtonStyle.Tonal,
                        enabled = enabled && !row.current,
                        contentDescription = if (row.current) null else "Use this microphone for everything",
                    )
                    // Send is offered under the same canPlay condition as playback.
                    if (row.canPlay) {
                        DsButton(
                            if (row.sending) "Checking" else "Send clip for check",
                            onClick = { sendRow(c, row) },
                            modifier = Modifier.fillMaxWidth(),
                            style = DsButtonStyle.Ghost,
                            enabled = enabled && !row.sending,
                            leadingIcon = DsIcons.send,
                            contentDescription = "Send test clip to server for check",
                        )
                    }
                }

                // The result of a send shows under the buttons whenever the row carries one.
                row.sendMsg?.let { msg ->
                    Text(msg, style = t.caption, color = TextLo)
                }
            }
        }
    }

    private companion object {
        fun playRow(c: MicLabCallbacks, row: LabRow) {
            c.onPlay(row.key)
        }

        fun useRow(c: MicLabCallbacks, row: LabRow) {
            c.onUse(row.key)
        }

        fun sendRow(c: MicLabCallbacks, row: LabRow) {
            c.onSend(row.key)
        }
    }
}
