package `fun`.harshit.leetcodecompanion.ui.study

import `fun`.harshit.leetcodecompanion.study.Progress
import `fun`.harshit.leetcodecompanion.study.StudyStore

// Progress of one subject; a subject with no recorded progress yields an empty map.
internal suspend fun subjectScreenProgress(
    store: StudyStore,
    id: String,
): Map<String, Progress> = store.allProgress()[id] ?: emptyMap()
