package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsSnack
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs one question-detail action at a time: a tap while [busy] is ignored rather than queued. The
 * outcome goes to [snack]: [success], or the failure worded from [label] ("Couldn't <label>. ...").
 */
internal fun questionDetailRun(
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    snack: DsSnack,
    label: String,
    success: String,
    block: suspend () -> Any?,
) {
    if (busy.value) return
    busy.value = true
    scope.launch {
        try {
            block()
            snack.say(success)
        } catch (e: CancellationException) {
            busy.value = false
            throw e
        } catch (e: Exception) {
            snack.say(friendlyError(e, label))
        }
        // Cleared on success and failure alike, so the actions work again once the snackbar has
        // reported.
        busy.value = false
    }
}
