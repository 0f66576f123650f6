package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.runtime.DisposableEffectResult
import `fun`.harshit.leetcodecompanion.study.StudyStore
import `fun`.harshit.leetcodecompanion.study.SubjectPack
import `fun`.harshit.leetcodecompanion.study.Topic

// Logs a study session when the topic detail leaves, if it stayed open for at least 15 seconds.
class TopicDetailOnDispose(
    private val start: Long,
    private val store: StudyStore,
    private val pack: SubjectPack,
    private val topic: Topic,
) : DisposableEffectResult {

    override fun dispose() {
        // This is wall-clock time, so start must also come from System.currentTimeMillis().
        val end = System.currentTimeMillis()
        // A visit of 14,999 ms is dropped and one of 15,000 ms is logged.
        if (end - start >= 15_000L) {
            store.logSession(
                subject = pack.id,
                topic = topic.id,
                start = start,
                end = end,
                kind = "study",
            )
        }
    }
}
