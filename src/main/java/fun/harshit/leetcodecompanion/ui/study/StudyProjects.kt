/*
 * Compose UI for adding a GitHub repository to study and for viewing one studied project, with all
 * data coming from StudyStore. AddProjectSheet checks the pasted URL against an owner/repo
 * pattern, then calls store.addProject in a coroutine and reports the outcome through the snackbar
 * or an inline error. ProjectScreen collects three SwrState flows from the store: the project
 * list, CI status and commits. It parses each JSON value with StudyParse and passes the results,
 * together with plan, milestone and removal state, to ProjectScreenContent inside a large-title
 * scaffold. Refresh and removal run in the screen's coroutine scope, and removal navigates back
 * only after the store call returns.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsIconButton
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsText
import `fun`.harshit.core.ds.DsTextField
import `fun`.harshit.leetcodecompanion.study.ProjectInfo
import `fun`.harshit.core.ds.DsDetent
import `fun`.harshit.core.ds.DsDetentSheet
import `fun`.harshit.core.ds.DsDialog
import `fun`.harshit.core.ds.DsLargeTitleScaffold
import `fun`.harshit.core.ds.LocalDsSnackbar
import `fun`.harshit.core.ds.amber
import `fun`.harshit.core.ds.bad
import `fun`.harshit.core.ds.ok
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.suite.SwrState
import `fun`.harshit.leetcodecompanion.study.StudyParse
import `fun`.harshit.leetcodecompanion.study.StudyStore
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.util.Date
import java.util.regex.Pattern

@Composable
fun AddProjectSheet(store: StudyStore, onDismiss: () -> Unit, onAdded: () -> Unit) {
    val scope = rememberCoroutineScope()
    val snackbar = LocalDsSnackbar.current
    // The URL survives configuration changes through rememberSaveable, while error and busy use
    // plain remember and reset when the sheet is recreated.
    var url by rememberSaveable { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }
    var busy by remember { mutableStateOf(false) }
    val valid = Pattern.compile(
        "^https://github\\.com/[A-Za-z0-9_.-]+/[A-Za-z0-9_.-]+/?$",
    ).matcher(url.trim()).matches()
    DsDetentSheet(onDismiss = onDismiss, detents = setOf(DsDetent.Medium)) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp).padding(top = 24.dp)) {
            DsText("Add a project", style = Ds.type.heading)
            DsText(
                "Paste a public GitHub repository you want to study. You only track the ones you pick here. " +
                    "Private repos need your tokens added on the server, which keeps all credentials server-side.",
                style = Ds.type.secondary,
                modifier = Modifier.padding(top = 6.dp, bottom = 12.dp),
            )
            DsTextField(
                text = url,
                onTextChange = { url = it; error = null },
                modifier = Modifier.fillMaxWidth(),
                label = "GitHub repository URL",
                supportingText = "https://github.com/owner/repo",
                isError = error != null,
                error = error,
            )
            Row(
                Modifier.fillMaxWidth().padding(top = 16.dp),
                horizontalArrangement = Arrangement.End,
            ) {
                DsButton("Cancel", onDismiss, variant = DsButtonStyle.Ghost, modifier = Modifier.padding(end = 8.dp))
                DsButton(
                    "Add",
                    onClick = {
                        if (!valid) { error = "Enter a public GitHub repo URL"; return@DsButton }
                        busy = true
                        scope.launch {
                            // The Boolean in the result selects the message: true shows "Already
                            // added", false shows "Project added". onAdded runs in both cases.
                            store.addProject(url)
                                .onSuccess {
                                    snackbar.say(if (it) "Already added" else "Project added")
                                    onAdded()
                                }
                                .onFailure { error = "Could not add it. Check the link and your connection." }
                            // busy is cleared inside the coroutine after either outcome, so the
                            // Add button keeps its loading state until the store call finishes.
                            busy = false
                        }
                    },
                    loading = busy,
                    modifier = Modifier.testTag("addproject-submit"),
                )
            }
        }
    }
}

/**
 * Project detail: CI status, recent commits, the reading plan and removal.
 */
@Composable
fun ProjectScreen(store: StudyStore, id: String, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val snackbar = LocalDsSnackbar.current
    // Each flow starts from SwrState(null, 0L, true, false), so value is null until the store
    // emits. The parsing steps below guard against that null with let.
    val projects by remember { store.projects() }.collectAsState(SwrState<String>(null, 0L, true, false))
    // Keying by id gives a new flow when the screen shows a different project. The raw State is
    // kept so ProjectScreenContent can read it, while statusJson delegates to it for local use.
    val statusState = remember(id) { store.projectStatus(id) }.collectAsState(SwrState<String>(null, 0L, true, false))
    val statusJson by statusState
    val commitsJson by remember(id) { store.projectCommits(id) }.collectAsState(SwrState<String>(null, 0L, true, false))
    // The plan is read from the store once per id and held in mutable state, so the content can
    // replace it without a store round trip.
    val planState = remember(id) { mutableStateOf(store.plan(id)) }
    val newMilestone = rememberSaveable(id) { mutableStateOf("") }
    val confirmRemoveState = rememberSaveable { mutableStateOf(false) }
    var confirmRemove by confirmRemoveState
    val df = remember { DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT) }

    // The project is looked up by id in the second element of the parsed pair. It is null until
    // the list loads or when the id is absent. In that case the title falls back to "Project" and
    // a placeholder ProjectInfo is passed to the content.
    val project = remember(projects.value) {
        projects.value?.let { StudyParse.projects(it).second.firstOrNull { p -> p.id == id } }
    }
    val status = remember(statusJson.value) { statusJson.value?.let { StudyParse.status(it) } }
    // Commits default to an empty list while nothing has loaded.
    val commits = remember(commitsJson.value) { commitsJson.value?.let { StudyParse.commits(it) } ?: emptyList() }

    DsLargeTitleScaffold(
        title = project?.name ?: "Project",
        onBack = onBack,
        backLabel = "Study",
        trailing = {
            DsIconButton(onClick = {
                scope.launch {
                    // refresh suspends first, so "Refreshed" appears only after it returns.
                    store.refresh(id)
                    snackbar.say("Refreshed")
                }
            }, contentDescription = "Refresh now", icon = DsIcons.refresh)
        },
        content = { pad ->
            ProjectScreenContent(
                statusState = statusState, status = status, commits = commits, format = df, context = context,
                plan = planState, store = store, id = id, snack = snackbar, newMilestone = newMilestone,
                project = project ?: ProjectInfo(id, "Project", "", null, 0L), confirmRemove = confirmRemoveState,
                contentPadding = pad,
            )
        },
    )

    // The confirmation dialog is drawn outside the scaffold whenever the flag is set; the flag is
    // saveable, so an open dialog survives recreation.
    if (confirmRemove) {
        DsDialog(
            title = "Remove this project?",
            message = "It is hidden from your list. Your server keeps it, so adding the " +
                "link again brings it back.",
            confirm = "Remove",
            destructive = true,
            onDismiss = { confirmRemove = false },
            onConfirm = {
                confirmRemove = false
                scope.launch {
                    store.remove(id)
                    snackbar.say("Project removed")
                    onBack()
                }
            },
        )
    }
}

/**
 * Matches the exact strings "success", "failure" and "pending"; any other value, including case
 * variants, maps to "Unknown" drawn in textLo.
 */
@Composable
internal fun ciLabel(ci: String): Pair<String, Color> = when (ci) {
    "success" -> "Passing" to ok
    "failure" -> "Failing" to bad
    "pending" -> "Running" to amber
    else -> "Unknown" to textLo
}
