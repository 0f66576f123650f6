package `fun`.harshit.leetcodecompanion.ui.study.reels

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches [block] and swallows its failures. Cancellation is rethrown untouched so structured
 * concurrency still works.
 */
internal fun CoroutineScope.launchSafe(block: suspend () -> Unit) {
  launch {
    try {
      block()
    } catch (c: CancellationException) {
      // Caught first because it is also an Exception; Errors are never caught and still propagate.
      throw c
    } catch (_: Exception) {
      // failures are ignored
    }
  }
}
