/*
 * Forwards the subject pack to TopicMap along with the current values of its load state, progress
 * map and recent sessions, and marks the selected topic by id.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import `fun`.harshit.core.suite.SwrState
import `fun`.harshit.leetcodecompanion.study.Progress
import `fun`.harshit.leetcodecompanion.study.StudySession
import `fun`.harshit.leetcodecompanion.study.StudyStore
import `fun`.harshit.leetcodecompanion.study.SubjectPack
import `fun`.harshit.leetcodecompanion.study.Topic

// Map pane: the pack's topic map with its load state, progress and recent sessions.
private class SubjectMapContent(
    private val pack: SubjectPack,
    private val store: StudyStore,
    private val topic: Topic?,
    private val goTo: (Int) -> Unit,
    private val onTopic: (String?) -> Unit,
    private val onBack: () -> Unit,
    private val packState: State<SwrState<String>>,
    private val progress: State<Map<String, Progress>>,
    private val sessions: State<List<StudySession>>,
) {

    @Composable
    operator fun invoke() {
        // Each State is read here during composition, so an update to any of them recomposes the
        // map; with no topic selected, selectedId is null and no topic is marked.
        TopicMap(
            pack = pack,
            state = packState.value,
            progress = progress.value,
            sessions = sessions.value,
            store = store,
            selectedId = topic?.id,
            onOpen = goTo,
            onTopic = onTopic,
            onBack = onBack,
        )
    }
}
