/*
 * Shows the detail pane of a subject screen. When a topic is selected, it passes the topic, store,
 * pack, tab mode and that topic's progress to TopicDetail; otherwise it shows a full-size empty
 * state. Calling onTopic(null) from the back action clears the selection, which switches the pane
 * back to the empty state.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.DsEmptyState
import `fun`.harshit.leetcodecompanion.study.Progress
import `fun`.harshit.leetcodecompanion.study.StudyStore
import `fun`.harshit.leetcodecompanion.study.SubjectPack
import `fun`.harshit.leetcodecompanion.study.Topic

// Detail pane: the selected topic, or an empty state while no topic is picked.
private class SubjectDetailContent(
    private val topic: Topic?,
    private val store: StudyStore,
    private val pack: SubjectPack,
    private val mode: Int,
    private val onMode: (Int) -> Unit,
    private val wide: Boolean,
    private val onTopic: (Topic?) -> Unit,
    private val progress: State<Map<String, Progress>>,
) {

    @Composable
    operator fun invoke() {
        // topic is a val of this instance, so the smart cast to non-null holds inside this branch.
        if (topic != null) {
            // progress.value is read during composition, so a new progress map recomposes this
            // pane; a topic with no entry in the map passes null.
            TopicDetail(
                store = store,
                pack = pack,
                topic = topic,
                progress = progress.value[topic.id],
                tab = mode,
                onTopic = onMode,
                showDetail = wide,
                onBack = { onTopic(null) },
            )
        } else {
            DsEmptyState(
                title = "Pick a topic",
                modifier = Modifier.fillMaxSize(),
                body = "Its lesson and practice open here.",
            )
        }
    }
}
