package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.coroutines.CancellationException

/**
 * Shares the progress export as JSON and reports a failure through the
 * snackbar, then clears the exporting flag.
 */
private suspend fun exportProgressJson(
  context: Context,
  api: Api,
  say: DsSnack,
  exporting: MutableState<Boolean>,
) {
  try {
    shareProgressJson(context, api, SiteScope.selected)
  } catch (e: CancellationException) { // must ALWAYS rethrow, else structured concurrency ignores cancellation
    throw e
  } catch (e: Exception) {
    // A not-found error gets a fixed message, and any other exception goes through friendlyMsg.
    say.say(
      if (isNotFound(e)) "This server has no progress export yet."
      else friendlyMsg(e),
    )
  }
  // Runs after success or a reported failure. Cancellation rethrows before this line, so the flag
  // stays true.
  exporting.value = false
}
