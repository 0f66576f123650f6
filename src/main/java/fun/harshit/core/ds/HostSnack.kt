package `fun`.harshit.core.ds

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/** [DsSnack] backed by one host's [SnackbarHostState]. */
internal class HostSnack(
    val state: SnackbarHostState,
    val scope: CoroutineScope,
) : DsSnack {

    /**
     * Five seconds is the default undo window.
     */
    override fun say(message: String, actionLabel: String?, onAction: (() -> Unit)?) =
        show(message, actionLabel, 5_000L, onAction)

    /**
     * The window is clamped to 1–30 s, e.g. 200 → 1000 and 60000 → 30000.
     */
    override fun sayFor(message: String, actionLabel: String?, durationMs: Long, onAction: (() -> Unit)?) =
        show(message, actionLabel, durationMs.coerceIn(1_000L, 30_000L), onAction)

    private fun show(message: String, actionLabel: String?, ms: Long, onAction: (() -> Unit)?) {
        // Dismissing first makes the earlier showSnackbar return Dismissed, so its pending action
        // never runs.
        state.currentSnackbarData?.dismiss()   // newest replaces the current one, never waits
        scope.launch {
            if (actionLabel == null) {
                // Without an action, ms is ignored and the library's short duration applies.
                state.showSnackbar(message, duration = SnackbarDuration.Short)
                return@launch
            }
            // The snackbar stays until the timeout, which doubles as the undo window: the action
            // runs only if it was performed within it. Dismissed or replaced = it never runs.
            val result = withTimeoutOrNull(ms) {
                state.showSnackbar(
                    message = message,
                    actionLabel = actionLabel,
                    duration = SnackbarDuration.Indefinite,
                )
            }
            // A timeout yields null, so the action is skipped.
            if (result == SnackbarResult.ActionPerformed) onAction?.invoke()
        }
    }
}
