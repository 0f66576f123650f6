/*
 * Shows a goal text field of at least two lines for one project plan. Every keystroke is handed to
 * saveProjectPlan as a copy of the plan currently held in planState.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsField
import `fun`.harshit.leetcodecompanion.study.StudyStore

internal class GoalFieldContent(
    private val planState: MutableState<StudyStore.ProjectPlan>,
    private val store: StudyStore,
    private val id: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(Modifier.padding(horizontal = Ds.space.l, vertical = Ds.space.s), contentAlignment = Alignment.TopStart) {
            DsField(
                value = planState.value.goal,
                onValueChange = remember(planState, store, id) {
                    { goal: String -> saveGoal(planState, store, id, goal) }
                },
                Modifier.fillMaxWidth(),
                placeholder = "What should this project achieve?",
                minLines = 2,
            )
        }
    }
}

private fun saveGoal(planState: MutableState<StudyStore.ProjectPlan>, store: StudyStore, id: String, goal: String) {
    // Only the goal is replaced in the copy, so milestones and all other fields carry over
    // unchanged.
    saveProjectPlan(store, id, planState, planState.value.copy(goal = goal))
}
