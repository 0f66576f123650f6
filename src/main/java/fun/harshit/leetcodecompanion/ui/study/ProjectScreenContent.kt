/*
 * Lays out a project's detail screen as one lazily built vertical list with sections in a fixed
 * order: status header, an optional status card and commit history, goal, milestones, links, a
 * remove button and an end marker. The plan state, store and project id go to the goal and
 * milestone sections so they can edit the plan. The filtered milestone list is shared by the
 * milestones and links sections.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.core.ds.layout
import `fun`.harshit.core.suite.SwrState
import `fun`.harshit.leetcodecompanion.study.Commit
import `fun`.harshit.leetcodecompanion.study.ProjectInfo
import `fun`.harshit.leetcodecompanion.study.ProjectStatus
import `fun`.harshit.leetcodecompanion.study.StudyStore
import java.text.DateFormat

@Composable
internal fun ProjectScreenContent(
    statusState: State<SwrState<String>>,
    status: ProjectStatus?,
    commits: List<Commit>,
    format: DateFormat,
    context: Context,
    plan: MutableState<StudyPlanDoc>,
    store: StudyStore,
    id: String,
    snack: DsSnack,
    newMilestone: MutableState<String>,
    project: ProjectInfo,
    confirmRemove: MutableState<Boolean>,
    contentPadding: PaddingValues,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(Ds.layout.groupGap),
    ) {
        // Each section has a fixed string key, so Compose can keep each item's state matched to it
        // when the optional card or commit items are added or dropped.
        item(key = "status") {
            ProjectStatusHeader(status, statusState)
        }
        // The status card is only shown when a token is available
        if (status != null && !status.noToken) {
            item(key = "card") {
                ProjectStatusCard(status)
            }
        }
        // With no commits the whole section is left out rather than shown empty.
        if (commits.isNotEmpty()) {
            item(key = "commits") {
                ProjectCommits(commits, format, context)
            }
        }
        item(key = "goal") {
            ProjectGoal(plan, store, id)
        }
        // Only milestones that have not been deleted
        val activeMilestones = plan.value.milestones.filter { it.deletedAt == null }
        item(key = "milestones") {
            ProjectMilestones(activeMilestones, plan, store, id, snack, newMilestone)
        }
        item(key = "links") {
            ProjectLinks(project, plan, activeMilestones, context, snack)
        }
        item(key = "remove") {
            ProjectRemoveButton(confirmRemove)
        }
        item(key = "end") {
            ProjectListEnd()
        }
    }
}
