/*
 * Renders the Subjects group on the study home screen from a subject list plus progress and pack
 * maps, all keyed by subject id. With no subjects, it shows a skeleton while the state has neither
 * a value nor an error, and an empty-state row otherwise. Each subject becomes one clickable row
 * that reports its id. Mastery text only appears for non-adapter subjects whose pack is present in
 * packs.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.DsGroupRow
import `fun`.harshit.core.ds.DsInsetGroup
import `fun`.harshit.core.ds.DsSkeleton
import `fun`.harshit.core.ds.dsPageInset
import `fun`.harshit.core.suite.SwrState
import `fun`.harshit.leetcodecompanion.study.StudyLogic
import `fun`.harshit.leetcodecompanion.study.SubjectInfo
import `fun`.harshit.leetcodecompanion.study.SubjectPack
import `fun`.harshit.leetcodecompanion.study.Progress

/**
 * Adapter subjects get a plain chevron; others show their topic count, or "empty" when the count
 * is 0.
 */
@Composable
private fun subjectTrailing(info: SubjectInfo) {
    if (info.isAdapter) ChevronTrailing()
    else ActivityRowTrailing(
        if (info.topicCount == 0) "empty" else "${info.topicCount} topics",
    )
}

@Composable
internal fun LazyItemScope.StudyHomeSubjectsItem(
    subjects: List<SubjectInfo>,
    subjectsState: State<SwrState<*>>,
    onSubject: (String) -> Unit,
    progress: State<Map<String, Map<String, Progress>>>,
    packs: State<Map<String, SubjectPack>>,
) {
    DsInsetGroup(
        Modifier.padding(horizontal = dsPageInset()),
        header = "Subjects",
    ) {
        // The empty branch does not return, but the loop below then runs zero times, so only the
        // placeholder or the empty row shows.
        if (subjects.isEmpty()) {
            // Still loading: show placeholders until a value or an error arrives.
            if (subjectsState.value.value == null && subjectsState.value.error == null) {
                DsSkeleton(rows = 3)
            } else {
                DsGroupRow(
                    title = "No subjects yet",
                    subtitle = "They appear here when your server has packs",
                )
            }
        }
        for (info in subjects) {
            // A subject with a pack but no progress entry is scored against an empty map rather
            // than skipped.
            val map = progress.value[info.id]
            val pack = packs.value[info.id]
            // The score is scaled by 100 and truncated by toInt, so 0.456 shows as 45; a missing
            // pack leaves mastery null and drops the suffix through orEmpty.
            val mastery =
                if (pack != null) (StudyLogic.subjectMastery(pack.topics, map ?: emptyMap()) * 100).toInt() else null
            DsGroupRow(
                title = info.name,
                subtitle =
                    if (info.isAdapter) "${info.topicCount} topics - your LeetCode tracker"
                    else "${info.topicCount} topics" + mastery?.let { " - $it% mastered" }.orEmpty(),
                trailing = { subjectTrailing(info) },
                showChevron = true,
                onClick = remember(onSubject, info) { { onSubject(info.id) } },
            )
        }
    }
}
