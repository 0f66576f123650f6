/*
 * Starts an exam on the server with the chosen count and minutes, then sets status to a success
 * message or the error's friendly text.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import `fun`.harshit.leetcodecompanion.data.Api
import java.util.concurrent.CancellationException

internal suspend fun startExamAction(
    api: Api,
    count: MutableIntState,
    minutes: MutableIntState,
    status: MutableState<Status?>,
) {
    // CancellationException is rethrown before the general catch so a cancelled coroutine still
    // stops.
    status.value = try {
        api.examStart(count.intValue, minutes.intValue)
        Status("Exam started. Solve it on your PC.", true)
    } catch (e: CancellationException) { throw e } catch (e: Exception) { Status(e.friendlyMsg(), false) }
}
