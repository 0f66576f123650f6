/*
 * Callback that schedules deletion of one note through the API and hands the failure handler to
 * scheduleDelete.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.data.Api

internal class NotesScheduleDelete(
    private val api: Api,
    private val id: String,
    private val failDelete: () -> Unit,
) : Function0<Unit> {

    override fun invoke() {
        scheduleDelete(api, id, failDelete)
    }
}
