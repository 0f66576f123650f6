/*
 * Draws the status part of the recorder card, all from the values passed to the constructor. It
 * shows a chip tinted for state st, then an elapsed-time line while running, a microphone warning
 * and a pause countdown. Every element after the chip has its own guard, so the card shows
 * anywhere from one to four elements. Nothing is kept between calls, so each recomposition
 * rebuilds the content from st, chip and ui.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsBadge
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.warn
import `fun`.harshit.leetcodecompanion.ambient.ManualPause
import `fun`.harshit.leetcodecompanion.ambient.RecState
import `fun`.harshit.leetcodecompanion.ambient.timerText

internal class RecorderCardContentLambda3(
    private val st: RecState,
    private val chip: String,
    private val ui: RecorderUi,
) {
    @Composable
    fun invoke(
        scope: ColumnScope,
    ) {
        // The tint comes from STATE_TINT for st and is used only by the chip, so the chip's colour
        // follows the state while its text comes from chip.
        val tint: Color = STATE_TINT(this@RecorderCardContentLambda3.st)
        DsBadge(
            text = this@RecorderCardContentLambda3.chip,
            colour = tint,
            // The state chip is announced politely whenever it changes.
            modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite },
        )
        // Both conditions are needed: with sinceMs at 0, elapsed time would be ui.now itself. With
        // now 65_000 and sinceMs 5_000, timerText gets 60_000.
        if (this@RecorderCardContentLambda3.ui.running && this@RecorderCardContentLambda3.ui.status.sinceMs > 0L) {
            Text(
                text = timerText(this@RecorderCardContentLambda3.ui.now - this@RecorderCardContentLambda3.ui.status.sinceMs),
                color = textLo,
                style = Ds.type.secondary,
            )
        }
        // This check does not depend on running or st, so the warning can appear next to any
        // state.
        if (this@RecorderCardContentLambda3.ui.status.micBlocked) {
            DsBadge(
                text = "Microphone blocked",
                colour = warn,
            )
        }
        // The null check is part of the guard, so a paused state with no end time shows no
        // countdown.
        if (this@RecorderCardContentLambda3.st == RecState.Paused && this@RecorderCardContentLambda3.ui.status.pausedUntilMs != null) {
            // The semantics block below reads its values through this local.
            val pausedUi = this@RecorderCardContentLambda3.ui
            Text(
                text = ManualPause.countdownText(pausedUi.status.pausedUntilMs, pausedUi.now),
                color = textLo,
                // Screen readers read the current countdown.
                modifier =
                    Modifier.semantics {
                        // The text and the description use the same arguments, so within one
                        // composition both match. Both change only when ui.now changes.
                        contentDescription = ManualPause.countdownText(pausedUi.status.pausedUntilMs, pausedUi.now)
                    },
                style = Ds.type.secondary,
            )
        }
    }
}
