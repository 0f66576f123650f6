/*
 * Adds a milestone from the text held in newMilestone. The button is enabled only for non-blank
 * text. The trimmed text becomes a new, not-done milestone appended to the plan, and the input is
 * then cleared.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsIconButton
import `fun`.harshit.leetcodecompanion.study.StudyStore
import java.util.UUID

internal class AddMilestoneButton(
    private val newMilestone: MutableState<String>,
    private val planState: MutableState<StudyStore.ProjectPlan>,
    private val store: StudyStore,
    private val id: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        DsIconButton(
            onClick = remember(newMilestone, planState, store, id) {
                { addMilestone(newMilestone, planState, store, id) }
            },
            contentDescription = "Add milestone",
            icon = DsIcons.add,
            enabled = newMilestone.value.isNotBlank(),
        )
    }
}

private fun addMilestone(
    newMilestone: MutableState<String>,
    planState: MutableState<StudyStore.ProjectPlan>,
    store: StudyStore,
    id: String,
) {
    val text = newMilestone.value.trim()
    // Whitespace-only text trims to empty and adds nothing, while "  Write tests " is stored as
    // "Write tests".
    if (text.isEmpty()) return
    // Each new milestone gets a random UUID string as its id, which toggling and removing later
    // match on.
    saveProjectPlan(store, id, planState, planState.value.copy(milestones = planState.value.milestones +
        StudyStore.Milestone(UUID.randomUUID().toString(), text, false)))
    // The field is cleared only after saving, which disables the button again.
    newMilestone.value = ""
}
