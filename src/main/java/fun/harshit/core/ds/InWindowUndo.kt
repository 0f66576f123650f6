/*
 * Keeps one pending undo entry as Compose state and draws it as an animated bar. show sets the
 * text and callback and bumps stamp, and Bar restarts its dismiss timer whenever stamp changes.
 * The Undo button and the timer both end in clear.
 */
package `fun`.harshit.core.ds

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import kotlinx.coroutines.delay

/**
 * In-window undo bar. One at a time: a new [show] replaces the current entry, and the bar
 * auto-dismisses after five seconds.
 */
class InWindowUndo {
    var message: String? by mutableStateOf(null)
        private set
    private var action: (() -> Unit)? = null
    /**
     * Counts calls to show and keys the timer, so replacing an entry restarts the five seconds
     * even when the new text equals the old one.
     */
    var stamp by mutableIntStateOf(0)
        private set

    /** Offer an action; replaces any current entry, restarts the auto-dismiss window. */
    fun show(text: String, onUndo: () -> Unit) {
        message = text
        action = onUndo
        stamp++   // restart the auto-dismiss timer for replacements
    }

    /**
     * The callback is read before clear, so the bar hides first and a second tap finds no action.
     * A show called inside the callback keeps its entry, because clearing has already happened.
     */
    internal fun run() { val u = action; clear(); u?.invoke() }
    internal fun clear () { message = null; action = null }

    @Composable
    fun Bar(modifier: Modifier = Modifier) {
        LaunchedEffect(stamp) {
            // On first composition stamp is 0 and message is null, so no timer starts. A timer
            // left over from an entry that was already undone clears nothing.
            if (message != null) {
                delay(5_000L)
                clear()
            }
        }
        AnimatedVisibility(
            visible = message != null,
            enter = expandVertically(Ds.motion.spatialDefault()) + fadeIn(Ds.motion.effectDefault()),
            exit = shrinkVertically(Ds.motion.spatialDefault()) + fadeOut(Ds.motion.effectFast()),
            modifier = modifier,
        ) {
            // The bar is a floating world → a real Liquid Glass element.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(top = Ds.space.s)
                    .dsGlass(Ds.shape.medium, true)
                    .padding(start = Ds.space.l, end = Ds.space.s)
                    .heightIn(min = Ds.size.minTouch)
                    .semantics { liveRegion = LiveRegionMode.Polite },
                horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // While the exit animation plays, message is already null, so the text renders
                // empty.
                Text(
                    message.orEmpty(),
                    style = Ds.type.body,
                    modifier = Modifier.weight(1f),
                )
                DsButton("Undo", { run() }, style = DsButtonStyle.Ghost)
            }
        }
    }
}
