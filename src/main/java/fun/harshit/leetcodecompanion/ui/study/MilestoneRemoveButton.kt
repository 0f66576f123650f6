/*
 * Removes a milestone by stamping it with a removal time instead of dropping it from the list. It
 * then offers an undo through the snackbar, which writes the earlier plan back.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsIconButton
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.leetcodecompanion.study.StudyStore

internal class MilestoneRemoveButton(
    private val planState: MutableState<StudyStore.ProjectPlan>,
    private val store: StudyStore,
    private val id: String,
    private val milestone: StudyStore.Milestone,
    private val snack: DsSnack,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        DsIconButton(
            onClick = remember(planState, store, id, milestone, snack) {
                { removeMilestone(snack, planState, milestone, store, id) }
            },
            contentDescription = "Remove " + milestone.title,
            icon = DsIcons.close,
        )
    }
}

private fun removeMilestone(
    snack: DsSnack,
    planState: MutableState<StudyStore.ProjectPlan>,
    milestone: StudyStore.Milestone,
    store: StudyStore,
    id: String,
) {
    // The plan is captured before saving, so undo has the state from just before this removal.
    val previous = planState.value
    val now = System.currentTimeMillis()
    // Only the matching milestone gets removedAt set to the current wall-clock milliseconds; the
    // others are kept as they are.
    saveProjectPlan(store, id, planState, previous.copy(milestones = planState.value.milestones.map {
        if (it.id == milestone.id) it.copy(deletedAt = now) else it
    }))
    // Undo saves the whole snapshot, not only this milestone, through restorePlan.
    snack.undo("Milestone removed") { restorePlan(previous, store, id, planState) }
}

private fun restorePlan(
    plan: StudyStore.ProjectPlan,
    store: StudyStore,
    id: String,
    planState: MutableState<StudyStore.ProjectPlan>,
) {
    saveProjectPlan(store, id, planState, plan)
}
