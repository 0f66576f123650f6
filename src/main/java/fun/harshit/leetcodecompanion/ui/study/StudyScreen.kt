/*
 * Picks between a project view, a subject view and the study home from saved subject, topic,
 * project and tab state, and back presses unwind that state one level at a time. The home collects
 * subject and project text from the store's flows, parses it, and rereads progress and sessions on
 * the IO dispatcher each time the store's version changes. Subject packs appear from cache first
 * and are replaced as each fetch returns. Progress yields a queue of due cards and sessions yield
 * a day streak. Small helpers format due times, map error messages, launch coroutines that ignore
 * failures, and choose subject icons and tints.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsIconButton
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsLargeTitleScaffold
import `fun`.harshit.core.ds.LocalDsSnackbar
import `fun`.harshit.core.ds.dsPageInset
import `fun`.harshit.core.ds.layout
import `fun`.harshit.core.ds.rememberDsWindow
import `fun`.harshit.core.suite.SwrState
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.study.Progress
import `fun`.harshit.leetcodecompanion.study.StudyLogic
import `fun`.harshit.leetcodecompanion.study.StudyParse
import `fun`.harshit.leetcodecompanion.study.StudySession
import `fun`.harshit.leetcodecompanion.study.StudyStore
import `fun`.harshit.leetcodecompanion.study.SubjectInfo
import `fun`.harshit.leetcodecompanion.study.SubjectPack
import java.time.LocalDate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
private fun StudyHome(
    store: StudyStore,
    onCheat: () -> Unit,
    onSubject: (String) -> Unit,
    onDue: (String, String) -> Unit,
    onProject: (String) -> Unit,
) {
    // Tied to this composition, so the refresh and project-sheet jobs are cancelled when the home
    // leaves the screen.
    val scope = rememberCoroutineScope()
    val snack = LocalDsSnackbar.current
    // Remembered so the same flow is collected across recompositions instead of being rebuilt and
    // resubscribed each time.
    val subjectsFlow = remember { store.subjects() }
    // Placeholder state with no value, used until the flow first emits.
    val subjectsState by subjectsFlow.collectAsState(SwrState<String>(null, 0L, true, false))
    val subjects =
        remember(subjectsState.value) {
            subjectsState.value?.let { StudyParse.subjects(it) }
                ?: emptyList()
        }
    val projectsFlow = remember { store.projects() }
    val projectsState by projectsFlow.collectAsState(SwrState<String>(null, 0L, true, false))
    // Before projects arrive this is (false, empty), so the "Connect your tracker" card shows
    // until the first value is parsed.
    val (tokenOk, projects) =
        remember(projectsState.value) {
            projectsState.value?.let { StudyParse.projects(it) }
                ?: (false to emptyList())
        }
    val pending by store.pending.collectAsState()
    val version by store.version.collectAsState()
    // Keyed on version, so each change to the store's version rereads all progress. Until the
    // first read finishes, the map is empty and nothing is due.
    val progress by produceState<Map<String, Map<String, Progress>>>(emptyMap(), version) {
        value = withContext(Dispatchers.IO) { store.allProgress() }
    }
    val sessions by produceState<List<StudySession>>(emptyList(), version) {
        value = withContext(Dispatchers.IO) { store.sessions() }
    }
    // Restarts when the subject list changes, and adapter subjects are skipped. Cached packs are
    // set first. Then one fetch per subject runs in parallel, and each non-null result is merged
    // in under its id.
    val packs by produceState<Map<String, SubjectPack>>(emptyMap(), subjects) {
        val real = subjects.filter { !it.isAdapter }
        value = withContext(Dispatchers.IO) { store.cachedPacks(real) }
        // Suspends until every fetch is done. The fetches are children of the producer, so they
        // are cancelled when it restarts.
        coroutineScope {
            real.forEach { info ->
                launch {
                    store.fetchPack(info.id)?.let { pack -> value = value + (info.id to pack) }
                }
            }
        }
    }
    // Syncs the progress of every real subject; a failing subject does not stop the others.
    LaunchedEffect(subjects) {
        for (info in subjects.filter { !it.isAdapter }) {
            runCatching { store.syncProgress(info.id) }
        }
    }
    // Time is captured once per progress snapshot, so the due set stays the same across
    // recompositions and only moves forward when progress reloads.
    val now = remember(progress) { System.currentTimeMillis() }
    val due =
        remember(progress) {
            // Flattens each subject's cards into (subjectId, card) pairs, earliest nextReviewAt
            // first. Kotlin's sortedBy puts null times before all others.
            progress.flatMap { (sid, cards) ->
                StudyLogic
                    .dueQueue(cards.values, now)
                    .map { sid to it }
            }.sortedBy { it.second.nextReviewAt }
        }
    val streak =
        remember(sessions) {
            // Counts from the start time of each session, measured against today's local date.
            StudyLogic.dayStreak(
                sessions.map { it.start },
                LocalDate
                    .now(),
            )
        }
    // Saveable so an open add-project sheet survives a configuration change.
    var adding by rememberSaveable { mutableStateOf(false) }
    val busy =
        subjectsState.refreshing || projectsState.refreshing

    DsLargeTitleScaffold(
        title = "Study",
        trailing = {
            DsIconButton(icon = DsIcons.Refresh, onClick = {
                scope.launch2 {
                    // The snackbar line runs only if syncAll returns normally, because launch2
                    // drops a failure before this point.
                    store.syncAll()
                    snack.say("Study synced")
                }
            })
        },
    ) { pad ->
        val inset = dsPageInset() + Ds.layout.margin()
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = pad,
            verticalArrangement = Arrangement.spacedBy(Ds.layout.groupGap),
        ) {
            item(key = "cheat") {
                StudyCard(ic = DsIcons.ChevronRight, eyebrow = "CHEAT SHEET", title = "Quick revision", sub = "Wrong last time: cheat, then solve cleanly to lock it in.", cta = "Study now", onClick = onCheat)
            }

            item(key = "fresh") {
                Column(Modifier.padding(horizontal = inset)) {
                    if (busy) Loader()
                    // Plural by count: 1 gives "1 change waiting to sync", 3 gives "3 changes
                    // waiting to sync".
                    if (pending > 0) Text("$pending change${if (pending == 1) "" else "s"} waiting to sync")
                }
            }

            item(key = "today") {
                Column(verticalArrangement = Arrangement.spacedBy(Ds.layout.groupGap)) {
                    if (streak > 0) Text("$streak day streak")
                    // The head is the card due soonest. The card shows its pack's name if that
                    // pack has loaded, and otherwise the raw subject id.
                    val head = due.firstOrNull()
                    if (head != null) {
                        // A null nextReviewAt is treated as now, which dueText renders as "due
                        // now".
                        StudyCard(ic = DsIcons.Chart, eyebrow = "REVIEW", title = "${due.size} topic${if (due.size == 1) "" else "s"} due", sub = (packs[head.first]?.name ?: head.first) + ": " + head.second.topic + "  ·  " + (dueText(head.second.nextReviewAt ?: now, now)), cta = "Review", onClick = { onDue(head.first, head.second.topic) })
                    }
                }
            }

            item(key = "reels", content = StudyScreenComposables.lambda5)

            item(key = "subjects") {
                Column(verticalArrangement = Arrangement.spacedBy(Ds.layout.groupGap)) {
                    Eyebrow("SUBJECTS")
                    // The loader shows only while the list is empty. Subjects that are already
                    // shown stay visible during a refresh.
                    if (subjects.isEmpty() && subjectsState.refreshing) {
                        Loader()
                    } else if (subjects.isEmpty()) {
                        EmptyC(title = "No subjects", body = "Create a subject in your tracker to see it here.")
                    }
                    subjects.forEach { info -> SubjectTile(item = info, count = progress[info.id]?.size ?: 0, onClick = { onSubject(info.id) }) }
                }
            }

            item(key = "projects") {
                Column(verticalArrangement = Arrangement.spacedBy(Ds.layout.groupGap)) {
                    Eyebrow("GUIDED PROJECTS")
                    // A missing token hides the "No projects" message, but any parsed projects are
                    // still listed below it.
                    if (!tokenOk) {
                        EmptyC(title = "Connect your tracker", body = "Add your read-only token in Settings to load subjects.")
                    } else if (projects.isEmpty()) {
                        EmptyC(title = "No projects yet", body = "Add an ordered list of subjects to study in order.")
                    }
                    projects.forEach { project -> ProjectTile(project = project, onClick = { onProject(project.id) }) }
                    NavigationTile(title = "Add new project", st = DsIcons.Plus, onClick = { adding = true })
                }
            }

            item(key = "end", content = StudyScreenComposables.lambda8)
        }
    }
    // The first callback only closes the sheet. The second closes it and also reloads projects in
    // the background.
    if (adding) {
        AddProjectSheet(
            store,
            {
                adding = false
            },
            {
                adding = false
                scope.launch2 { store.refreshProjects() }
            },
        )
    }
}

@Composable
fun StudyScreen(api: Api, onStudy: (Int) -> Unit) {
    val ctx = LocalContext.current
    val store = remember { StudyStore.get(ctx) }
    var subject by rememberSaveable { mutableStateOf<String?>(null) }
    var topic by rememberSaveable { mutableStateOf<String?>(null) }
    var project by rememberSaveable { mutableStateOf<String?>(null) }
    var tab by rememberSaveable { mutableIntStateOf(0) }
    // Widths of 600dp and above count as wide. That changes how back treats an open topic and is
    // passed down to the subject view.
    val wide = rememberDsWindow().widthDp >= 600
    // Back closes the project first, then the open topic on narrow screens, then the subject.
    BackHandler(subject != null || project != null) {
        if (project != null) {
            project = null
        } else if (topic != null && !wide) {
            topic = null
        } else {
            subject = null
            topic = null
        }
    }
    when {
        project != null -> ProjectScreen(store, project!!, { project = null })
        subject != null -> SubjectScreen(
            store,
            subject!!,
            topic,
            tab,
            wide,
            onStudy,
            {
                // Opening a topic resets the tab to the first one, while clearing the topic leaves
                // the tab unchanged.
                topic = it
                if (it != null) tab = 0
            },
            { tab = it },
            {
                subject = null
                topic = null
            },
        )

        else -> StudyHome(
            store = store,
            onCheat = { onStudy(11) },
            onSubject = {
                subject = it
                topic = null
            },
            onDue = { s, t ->
                subject = s
                topic = t
                tab = 1
            },
            onProject = { project = it },
        )
    }
}

/**
 * Whole days come from truncating |diff| / 86,400,000 ms. A card 3 hours late is "due now", 50
 * hours late is "2 days overdue", 5 hours ahead is "due today", and 36 hours ahead is "due in 1
 * day".
 */
fun dueText(at: Long, now: Long): String {
    val diff = at - now
    val days = kotlin.math.abs(diff) / 86_400_000L
    return when {
        diff <= 0 -> if (days < 1) "due now" else "$days day${if (days == 1L) "" else "s"} overdue"
        days < 1 -> "due today"
        else -> "due in $days day${if (days == 1L) "" else "s"}"
    }
}

/**
 * The match on "token" ignores case. Any other non-null message becomes the connection hint.
 */
fun friendly(msg: String?): String = when {
    msg == null -> "Something went wrong."
    msg.contains("token", true) -> "Add your tracker token in Settings to load subjects."

    else -> "Could not load. Check your connection."
}

/**
 * Starts a child coroutine in this scope. CancellationException is rethrown so scope cancellation
 * still works, while other Exceptions are dropped. Throwables that are not Exceptions, such as
 * Errors, are not caught.
 */
fun CoroutineScope.launch2(block: suspend () -> Unit) {
    launch { try { block() } catch (e: CancellationException) { throw e } catch (_: Exception) {
        // Failures are ignored; cancellation still propagates.
    } }
}

/**
 * The subject id "leetcode" gets the chart icon, and every other subject gets the book icon.
 */
@Composable
fun subjectIcon(info: SubjectInfo): ImageVector = if (info.id ==
        "leetcode"
    ) {
        DsIcons
            .Chart
    } else {
        DsIcons.Book
    }

/**
 * Null or unparseable color strings both give the fallback. parseColor throws on unknown formats,
 * and that throw is caught here.
 */
fun subjectTint(color: String?, fallback: Color): Color = (if (color == null) {
    null
} else {
    try {
        Color(
            android.graphics.Color
                .parseColor(color),
        )
    } catch (_: Throwable) {
        null
    }
}) ?: fallback
