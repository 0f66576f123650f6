package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.leetcodecompanion.study.StudyStore

/**
 * Adds the project at [url] for the add-project sheet: on success it says whether the repo was
 * new or already tracked and calls [onAdded]; on failure it puts the message into [error]. [busy]
 * is cleared after either outcome, so the sheet can be used again.
 */
internal suspend fun StudyStore.addProject(
    url: String,
    snack: DsSnack,
    onAdded: () -> Unit,
    busy: MutableState<Boolean>,
    error: MutableState<String?>,
) {
    // A successful result of true means the repo was already tracked; both count as success.
    addProject(url)
        .onSuccess {
            snack.say(if (it) "Already added" else "Project added")
            onAdded()
        }
        .onFailure { error.value = "Could not add it. Check the link and your connection." }
    busy.value = false
}
