package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.MutableState
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonElement

/**
 * Resolves the candidates when [resolve] is given, starts practice on the PC
 * and reports the outcome through [onResult]. [busy] is cleared afterwards,
 * but not when the coroutine is cancelled.
 */
private suspend fun practiceOnPcRun(
    resolve: (suspend () -> List<PracticeIn.Candidate>?)?,
    api: Api,
    count: Int?,
    onResult: (String, JsonElement?) -> Unit,
    busy: MutableState<Boolean>,
) {
    // A failure in resolving or in starting goes to onResult with a null payload.
    try {
        val candidates = resolve?.invoke()
        val r = startPcPractice(api, candidates?.map { it.slug }, count)
        // The resolved list's size when there is one, else the requested count.
        val n = candidates?.size ?: count
        onResult(practiceDoneText(n), r)
    } catch (e: kotlin.coroutines.cancellation.CancellationException) {
        // Rethrown so cancellation propagates; the generic catch below would otherwise swallow it
        // and report it as an error.
        throw e
    } catch (e: Exception) {
        onResult(friendlyMsg(e), null)
    }
    busy.value = false
}
