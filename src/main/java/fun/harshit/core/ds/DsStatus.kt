/*
 * Two composables turn sync state into on-screen status copy, taking all wording and staleness
 * rules from DsStatusText. DsFreshness keeps a remembered clock value that a coroutine refreshes,
 * and passes it with the timestamp to DsStatusText to get the label and its stale color.
 * DsQueuedStrip asks DsStatusText.queued for a line and shows the strip only while that line is
 * non-null. It keeps the last line in remembered state and offers a sync action only when online
 * and idle.
 */
package `fun`.harshit.core.ds

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import kotlinx.coroutines.delay

/**
 * Updated {age} from an epoch-ms timestamp, ticking every 30 seconds so the label
 * stays honest. Turns warning past [staleAfterMs] (10 minutes). Never-updated
 * renders neither warning nor faked freshness. */
@Composable
fun DsFreshness(
    updatedAtMs: Long = 0L, modifier: Modifier = Modifier,
    staleAfterMs: Long = 10 * 60 * 1000L,
    live: Boolean = false, prefix: String = "Updated",
    /** The same timestamp under the name some callers use; wins over [updatedAtMs] when set. */
    updatedAt: Long? = null,
    /** A refresh is running: the live dot spins beside the age. */
    loading: Boolean = false,
) {
    // A non-null updatedAt replaces updatedAtMs for the rest of the function.
    @Suppress("NAME_SHADOWING") val updatedAtMs = updatedAt ?: updatedAtMs
    // A running refresh forces the live dot on even when live is false.
    @Suppress("NAME_SHADOWING") val live = live || loading
    // Ages are computed against this snapshot rather than the real clock, so a label can lag by up
    // to one tick.
    var now by remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Keying on the timestamp restarts the loop, so a new timestamp re-reads the clock at once
    // instead of waiting out the current delay.
    LaunchedEffect(updatedAtMs) {
        while (true) {
            now = System.currentTimeMillis()
            delay(30_000)
        }
    }
    // isStale is also true for a 0 timestamp, so the color check also requires updatedAtMs > 0 to
    // keep never-updated text neutral. With the default 10 minutes, an update 11 minutes old gives
    // 660000 > 600000, which is warn.
    val stale = DsStatusText.isStale(updatedAtMs, now, staleAfterMs)
    // For example, 300 s old gives (300 + 30) / 60 = 5, so the label reads "Updated 5 min ago".
    val text = DsStatusText.updated(updatedAtMs, now, prefix)
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(Ds.space.hair + Ds.space.xs), verticalAlignment = Alignment.CenterVertically) {
        if (live) LiveDot(violet, spin = true)
        Text(
            text,
            style = Ds.type.caption,
            color = if (stale && updatedAtMs > 0) warn else textLo,
        )
    }
}

/**
 * Persistent queued-edits strip for offline-first surfaces, as a dismissal-free
 * inline strip. Animates in with the status motion rules; polite live region. */
@Composable
fun DsQueuedStrip(
    queued: Int, online: Boolean, modifier: Modifier = Modifier,
    syncing: Boolean = false,
    onSyncNow: (() -> Unit)? = null,
) {
    val view = LocalView.current
    // Retain the last message so the exit animation has content to show.
    var last by remember { mutableStateOf("") }
    // last is written only when the line is non-null, so it keeps the previous message once the
    // queue empties.
    val text = DsStatusText.queued(queued, online, syncing)?.also { last = it }
    // The strip hides when queued drops to 0 or below, because queued then returns null.
    AnimatedVisibility(
        visible = text != null,
        modifier = modifier,
        enter = expandVertically(Ds.motion.spatialDefault()) +
            fadeIn(Ds.motion.effectDefault()),
        exit = shrinkVertically(Ds.motion.spatialFast()) +
            fadeOut(Ds.motion.effectExit()),
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .heightIn(min = Ds.size.chip)
                .background(warn.copy(alpha = 0.12f), Ds.shape.medium)
                .border(Ds.border.hair, warn.copy(alpha = 0.4f), Ds.shape.medium)
                .padding(horizontal = Ds.space.m, vertical = Ds.space.s)
                .semantics(mergeDescendants = false) { liveRegion = LiveRegionMode.Polite },
            horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The dot spins while offline or while a sync is running.
            LiveDot(warn, spin = !online || syncing)
            // Shows last, not text, because text is already null during the exit animation.
            Text(last, style = Ds.type.secondary, color = textHi, modifier = Modifier.weight(1f))
            // The action is offered only when online and idle, which matches the "waiting to sync"
            // wording.
            if (onSyncNow != null && online && !syncing) {
                Text(
                    "Sync now",
                    style = Ds.type.label,
                    color = violet,
                    modifier = Modifier.dsPressable(
                        onClick = { Ds.tick(view); onSyncNow() },
                        shape = Ds.shape.pill,
                        role = Role.Button,
                        description = "Sync now",
                    ).padding(horizontal = Ds.space.s, vertical = Ds.space.xs),
                )
            }
        }
    }
}
