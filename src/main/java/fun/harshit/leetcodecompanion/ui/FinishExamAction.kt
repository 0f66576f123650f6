/*
 * Finishes the exam with the given id and sets status to a graded message or the error's friendly
 * text. Cancellation is rethrown rather than shown.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.MutableState
import `fun`.harshit.leetcodecompanion.data.Api
import java.util.concurrent.CancellationException

internal suspend fun finishExamAction(
    api: Api,
    id: String,
    status: MutableState<Status?>,
) {
    status.value = try {
        api.examFinish(id)
        Status("Exam finished and graded", true)
    } catch (e: CancellationException) { throw e } catch (e: Exception) { Status(e.friendlyMsg(), false) }
}
