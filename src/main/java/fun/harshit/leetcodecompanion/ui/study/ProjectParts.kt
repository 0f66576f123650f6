package `fun`.harshit.leetcodecompanion.ui.study

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsBanner
import `fun`.harshit.core.ds.DsBannerKind
import `fun`.harshit.core.ds.DsField
import `fun`.harshit.core.ds.DsFreshness
import `fun`.harshit.core.ds.DsGroupRow
import `fun`.harshit.core.ds.DsIconButton
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsInsetGroup
import `fun`.harshit.core.ds.DsLeadingTile
import `fun`.harshit.core.ds.DsSkeleton
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.core.ds.amber
import `fun`.harshit.core.ds.layout
import `fun`.harshit.core.ds.bad
import `fun`.harshit.core.ds.ok
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.suite.SwrState
import `fun`.harshit.leetcodecompanion.study.Commit
import `fun`.harshit.leetcodecompanion.study.ProjectInfo
import `fun`.harshit.leetcodecompanion.study.ProjectStatus
import `fun`.harshit.leetcodecompanion.study.StudyStore
import java.text.DateFormat
import java.util.Date
import java.util.UUID

// The rows of a project's page (ProjectScreenContent): status, activity, commits, the goal and its
// milestones (kept on the device), links and removal.

/** A project's goal and milestone breakdown, as the store keeps it. */
typealias StudyPlanDoc = StudyStore.ProjectPlan

/** Shows the new plan at once and writes it to the store. */
internal fun saveProjectPlan(store: StudyStore, id: String, planState: MutableState<StudyPlanDoc>, plan: StudyPlanDoc) {
    planState.value = plan
    store.savePlan(id, plan)
}

/** Freshness of the status, then a skeleton, a failure or a note on what the status cannot say. */
@Composable
internal fun ProjectStatusHeader(status: ProjectStatus?, statusState: State<SwrState<String>>) {
    Column(Modifier.padding(horizontal = Ds.layout.margin()), verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
        // A fetchedAt of 0 means never fetched, so no freshness line is shown.
        if (statusState.value.fetchedAt > 0) DsFreshness(updatedAtMs = statusState.value.fetchedAt, live = statusState.value.refreshing)
        if (status == null && statusState.value.value == null && statusState.value.error == null) {
            DsSkeleton(rows = 3)
        } else if (status == null) {
            DsBanner("Could not load the status. Check your connection.", kind = DsBannerKind.Warning)
        } else if (status.noToken) {
            DsBanner("No GitHub token is set on your server yet, so activity cannot be shown. Add a read-only GITHUB_READ_TOKEN on the server and it appears here.", kind = DsBannerKind.Info)
        } else if (status.state == "stale") {
            DsBanner("This status is out of date. The server refreshes it every 30 minutes.", kind = DsBannerKind.Info)
        }
    }
}

/** Any CI value other than these three, including an empty one, is shown as Unknown. */
@Composable
internal fun projectCiLabel(ci: String): Pair<String, Color> = when (ci) {
    "success" -> "Passing" to ok
    "failure" -> "Failing" to bad
    "pending" -> "Running" to amber
    else -> "Unknown" to textLo
}

/** The project's activity: commits this week, open issues and pull requests, checks and TODOs. */
@Composable
internal fun ProjectStatusCard(status: ProjectStatus) {
    val (ciText, ciColor) = projectCiLabel(status.ci)
    DsInsetGroup(header = "Activity") {
        DsGroupRow(title = "Commits this week", leading = { DsLeadingTile(DsIcons.calendar) }, value = "${status.commits7d}${if (status.commits7dCapped) "+" else ""}")
        DsGroupRow(title = "Open issues", leading = { DsLeadingTile(DsIcons.flag) }, value = status.openIssues.toString())
        DsGroupRow(title = "Open pull requests", leading = { DsLeadingTile(DsIcons.link) }, value = status.openPrs.toString())
        DsGroupRow(title = "Checks", leading = { DsLeadingTile(DsIcons.check, tint = ciColor) }, value = ciText, valueColor = ciColor)
        if (status.todos != null) {
            DsGroupRow(title = "TODOs in the code", leading = { DsLeadingTile(DsIcons.pencil) }, value = status.todos.toString())
        }
    }
}

/** Up to ten recent commits; a row opens the commit's page when it has an https link. */
@Composable
internal fun ProjectCommits(commits: List<Commit>, format: DateFormat, context: Context) {
    DsInsetGroup(header = "Latest commits") {
        commits.take(10).forEach { commit ->
            val title = commit.message.lineSequence().firstOrNull().orEmpty().ifBlank { commit.sha.take(7) }
            // A time of zero or less is left out, leaving only the author.
            val subtitle = commit.author + if (commit.at > 0) " - " + format.format(Date(commit.at)) else ""
            val link = commit.url?.takeIf { it.startsWith("https://") }
            DsGroupRow(title = title, subtitle = subtitle, onClick = link?.let { url -> { openUrl(context, url) } })
        }
    }
}

/** The project's goal, saved on the device as it is typed. */
@Composable
internal fun ProjectGoal(plan: MutableState<StudyPlanDoc>, store: StudyStore, id: String) {
    DsInsetGroup(header = "Goal") {
        DsField(
            value = plan.value.goal,
            onValueChange = { goal -> saveProjectPlan(store, id, plan, plan.value.copy(goal = goal)) },
            modifier = Modifier.fillMaxWidth().padding(horizontal = Ds.space.l, vertical = Ds.space.s),
            placeholder = "What should this project achieve?",
            singleLine = false,
        )
    }
}

/** The live milestones, each ticked off or removed (with undo), and a field that adds one. */
@Composable
internal fun ProjectMilestones(
    active: List<StudyStore.Milestone>,
    plan: MutableState<StudyPlanDoc>,
    store: StudyStore,
    id: String,
    snack: DsSnack,
    newMilestone: MutableState<String>,
) {
    DsInsetGroup(header = "Milestones") {
        active.forEach { m ->
            DsGroupRow(
                title = m.title,
                leading = {
                    DsIconButton(
                        onClick = {
                            saveProjectPlan(store, id, plan, plan.value.copy(milestones = plan.value.milestones.map {
                                if (it.id == m.id) it.copy(done = !m.done) else it
                            }))
                        },
                        contentDescription = if (m.done) "Mark ${m.title} not done" else "Mark ${m.title} done",
                        icon = if (m.done) DsIcons.check else DsIcons.remove,
                        tint = if (m.done) ok else textLo,
                    )
                },
                trailing = {
                    DsIconButton(
                        onClick = {
                            // Undo puts back only this milestone's removal time, keeping any later
                            // edits to the plan.
                            val previous = plan.value
                            val now = System.currentTimeMillis()
                            saveProjectPlan(store, id, plan, previous.copy(milestones = previous.milestones.map {
                                if (it.id == m.id) it.copy(deletedAt = now) else it
                            }))
                            snack.undo("Milestone removed") {
                                saveProjectPlan(store, id, plan, plan.value.copy(milestones = plan.value.milestones.map {
                                    if (it.id == m.id) it.copy(deletedAt = m.deletedAt) else it
                                }))
                            }
                        },
                        contentDescription = "Remove ${m.title}",
                        icon = DsIcons.close,
                    )
                },
            )
        }
        Row(Modifier.fillMaxWidth().padding(horizontal = Ds.space.l, vertical = Ds.space.s), verticalAlignment = Alignment.CenterVertically) {
            DsField(
                value = newMilestone.value,
                onValueChange = { newMilestone.value = it },
                modifier = Modifier.weight(1f),
                placeholder = "Add a milestone",
            )
            DsIconButton(
                onClick = {
                    val text = newMilestone.value.trim()
                    if (text.isNotEmpty()) {
                        saveProjectPlan(store, id, plan, plan.value.copy(milestones = plan.value.milestones +
                            StudyStore.Milestone(UUID.randomUUID().toString(), text, false)))
                        newMilestone.value = ""
                    }
                },
                contentDescription = "Add milestone",
                icon = DsIcons.add,
                enabled = newMilestone.value.isNotBlank(),
            )
        }
    }
}

/** Opens the repository, and shares the goal with its open milestones as text. */
@Composable
internal fun ProjectLinks(
    project: ProjectInfo,
    plan: MutableState<StudyPlanDoc>,
    active: List<StudyStore.Milestone>,
    context: Context,
    snack: DsSnack,
) {
    DsInsetGroup(header = "Links") {
        DsGroupRow(title = "Open on GitHub", leading = { DsLeadingTile(DsIcons.link) }, onClick = { openUrl(context, project.url) })
        DsGroupRow(title = "Share plan", leading = { DsLeadingTile(DsIcons.share) }, onClick = {
            val text = buildString {
                append(project.name)
                if (plan.value.goal.isNotBlank()) append("\n").append(plan.value.goal)
                active.forEach { append("\n").append(if (it.done) "[x] " else "[ ] ").append(it.title) }
            }
            runCatching {
                context.startActivity(
                    Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                )
            }.onFailure { snack.say("Nothing can share this") }
        })
    }
}

/** Asks before the project is removed. */
@Composable
internal fun ProjectRemoveButton(confirmRemove: MutableState<Boolean>) {
    DsInsetGroup {
        DsGroupRow(title = "Remove project", destructive = true, onClick = { confirmRemove.value = true })
    }
}

/** Room below the last row. */
@Composable
internal fun ProjectListEnd() {
    Spacer(Modifier.height(Ds.space.xl))
}

private fun openUrl(context: Context, url: String) {
    // NEW_TASK allows starting an activity from a context that is not an Activity.
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        // No app on the device can open the link.
    }
}
