/*
 * Draws an icon button that flips one milestone between done and not done. It builds a new plan in
 * which only that milestone changes and hands it to saveProjectPlan.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsIconButton
import `fun`.harshit.core.ds.ok
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.leetcodecompanion.study.StudyStore

internal class MilestoneToggleButton(
    private val milestone: StudyStore.Milestone,
    private val planState: MutableState<StudyStore.ProjectPlan>,
    private val store: StudyStore,
    private val id: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        DsIconButton(
            onClick = remember(planState, store, id, milestone) {
                { toggleMilestone(planState, milestone, store, id) }
            },
            contentDescription = if (milestone.done) "Mark " + milestone.title + " not done" else "Mark " + milestone.title + " done",
            icon = if (milestone.done) DsIcons.check else DsIcons.remove,
            tint = if (milestone.done) ok else textLo,
        )
    }
}

private fun toggleMilestone(
    planState: MutableState<StudyStore.ProjectPlan>,
    milestone: StudyStore.Milestone,
    store: StudyStore,
    id: String,
) {
    val plan = planState.value
    // Milestones are matched by id. The new flag is the negation of the done value this button was
    // built with, so false becomes true.
    saveProjectPlan(store, id, planState, plan.copy(milestones = plan.milestones.map {
        if (it.id == milestone.id) it.copy(done = !milestone.done) else it
    }))
}
