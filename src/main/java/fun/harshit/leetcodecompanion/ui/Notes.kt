/*
 * Shows the user's notes as a list pane and an editor pane inside DsTwoPane, and handles deleting
 * notes after a delay. NotesScreen creates the state holders and passes the same holders to
 * NotesScreenList and NotesScreenDetailContent, so either pane can change what the other shows. A
 * LaunchedEffect keyed on the sort and a reload counter fetches the list from api.notes.
 * NoteEditor keeps one saveable draft per field and compares it with the note to decide whether
 * leaving needs a discard dialog. scheduleDelete and undoDelete share hiddenNotes and
 * pendingDeletes, which live at file level and outlive any one screen.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsChipRow
import `fun`.harshit.core.ds.DsCentered
import `fun`.harshit.core.ds.DsDialog
import `fun`.harshit.core.ds.DsEmptyState
import `fun`.harshit.core.ds.DsErrorState
import `fun`.harshit.core.ds.DsIcon
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsSwitch
import `fun`.harshit.core.ds.DsText
import `fun`.harshit.core.ds.DsTextButton
import `fun`.harshit.core.ds.DsTextField
import `fun`.harshit.core.ds.DsTopBar
import `fun`.harshit.core.ds.DsTwoPane
import `fun`.harshit.core.ds.LocalDsSnackbar
import `fun`.harshit.core.ds.line
import `fun`.harshit.core.ds.warn
import `fun`.harshit.leetcodecompanion.data.Api
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Notes: a list of notes and an editor, handed to DsTwoPane as two panes.
 */

// Ids of notes whose delete is pending; the list hides them until the delete has run.
internal val hiddenNotes = mutableStateListOf<String>()
/**
 * Holds at most one job per note id, because scheduleDelete cancels any earlier job for that id
 * before it stores a new one.
 */
private val pendingDeletes = HashMap<String, Job>()
/**
 * SupervisorJob stops one failed delete from cancelling the others. The scope belongs to no
 * composition, so a pending delete still runs after the screen is gone.
 */
private val deleteScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

/** ─────────── The editor ─────────── */

@Composable
internal fun NoteEditor(
    element: JsonElement,
    onBack: () -> Unit,
    onSave: (String?, JsonObject) -> Unit,
    onDelete: (String) -> Unit,
) {
    // A null id means the editor is creating a new note. It chooses the top bar title and is
    // passed to the save and delete actions.
    val id = element.str("id")

    // Editable draft, all mutable state lives here, one per field
    // The holders go to NoteEditorFields, which writes them, and NoteEditorActions, which saves them.
    val titleState = rememberSaveable { mutableStateOf(element.str("title") ?: "") }
    val title by titleState
    val bodyState = rememberSaveable { mutableStateOf(element.str("body") ?: "") }
    val body by bodyState
    val slugState = rememberSaveable { mutableStateOf(element.str("linkedSlug") ?: "") }
    val linkedSlug by slugState
    // A missing rating starts at 3, the same default that dirty compares against below.
    val ratingState = rememberSaveable { mutableIntStateOf(element.int("rating") ?: 3) }
    val rating by ratingState
    // The note counts as pinned only when its pinned value reads as the string "true".
    val pinnedState = rememberSaveable { mutableStateOf(element.str("pinned") == "true") }
    val pinned by pinnedState
    var showDiscard by rememberSaveable { mutableStateOf(false) }

    // Each field is compared against the same default that seeded it, so an untouched new note is
    // not dirty. Changing the rating from 3 to 4 makes it dirty.
    val dirty = title != (element.str("title") ?: "") ||
            body != (element.str("body") ?: "") ||
            linkedSlug != (element.str("linkedSlug") ?: "") ||
            rating != (element.int("rating") ?: 3) ||
            pinned != (element.str("pinned") == "true")

    // Asks before throwing away unsaved text; otherwise leaves at once.
    val handleBack: () -> Unit = {
        if (dirty && (title.isNotBlank() || body.isNotBlank())) showDiscard = true else onBack()
    }
    // System back goes through the same check as the top bar's back arrow.
    BackHandler(onBack = handleBack)

    Column(
        Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        DsTopBar(
            if (id == null) "New note" else "Edit note",
            onBack = handleBack,
        ) {
            // The actions receive the draft holders themselves, so a save reads the current text.
            // The returned content is then run in the top bar's scope.
            NoteEditorActions(id, onDelete, onSave, titleState, bodyState, ratingState, pinnedState, slugState)(this)
        }

        DsCentered(
            Modifier.verticalScroll(rememberScrollState()).imePadding()
                .padding(horizontal = Ds.space.l),
        ) {
            // The fields write into the same holders that dirty and the actions read.
            NoteEditorFields(titleState, slugState, bodyState, pinnedState, ratingState)(this)
        }
    }

    if (showDiscard) {
        DsDialog(
            "Discard changes?",
            { showDiscard = false },
            "Discard",
            {
                // The flag is cleared before leaving, and the draft is dropped without saving.
                showDiscard = false
                onBack()
            },
            "Keep editing",
            "This note has unsaved changes.",
            true,
        )
    }
}

/** ─────────── Main Flow ─────────── */

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotesScreen(api: Api) {
    val scope = rememberCoroutineScope()
    val snack = LocalDsSnackbar.current

    val sortState = rememberSaveable { mutableStateOf("newest") }
    val sort by sortState
    // null means the list has not loaded yet. This state is not saveable, so the list is fetched
    // again after recreation.
    val notesState = remember { mutableStateOf<List<JsonElement>?>(null) }
    var notes by notesState
    val errorState = remember { mutableStateOf<String?>(null) }
    var error by errorState
    // The open note survives recreation as its JSON text.
    val selectedState = rememberSaveable(
        stateSaver = listSaver<JsonElement?, String?>(
            save = { listOf(it?.toString()) },
            restore = { saved -> saved.firstOrNull()?.let { Json.parseToJsonElement(it) } },
        ),
    ) { mutableStateOf<JsonElement?>(null) }
    val selected by selectedState

    // True while the editor is open for a new note
    val detailOpenState = rememberSaveable { mutableStateOf(false) }
    val detailOpen by detailOpenState
    // Bumping this reloads the list
    val reloadState = remember { mutableIntStateOf(0) }
    // editingRating is the local delegate for the reload counter, and incrementing it restarts the
    // load effect.
    var editingRating by reloadState
    val refreshingState = remember { mutableStateOf(false) }
    var refreshing by refreshingState

    // A change of sort or counter cancels any load still running and starts a new one.
    LaunchedEffect(sort, editingRating) {
        error = null
        try {
            val element = api.notes(sort)
            // The response may be a bare array or an object that carries a "notes" array.
            notes = (element as? JsonArray)?.toList() ?: element.arr("notes")
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a load replaced by a newer one stops quietly and
            // shows no error.
            throw e
        } catch (e: Exception) {
            // When loading fails, notes keeps its previous value, so an earlier list stays beside
            // the error.
            error = friendlyError(e, "load your notes")
        }
        // This runs after success or failure. A cancelled load skips it and leaves the flag to the
        // load that replaced it.
        refreshing = false
    }

    // Called when a delayed delete fails: tell the user and reload so the note shows again.
    val restoreDelete: () -> Unit = {
        snack.say("Couldn't delete the note. It is back in the list.")
        editingRating = editingRating + 1
    }

    // The list: top bar, sort chips, then the error, loading or pull-to-refresh list state.
    val list: @Composable () -> Unit = {
        NotesScreenList(detailOpenState, sortState, errorState, notesState, reloadState, refreshingState,
            selectedState, api, restoreDelete, snack)()
    }

    // The detail pane: a prompt when nothing is open, otherwise the editor for the open or new note.
    val detail: @Composable () -> Unit = {
        NotesScreenDetailContent(detailOpenState, selectedState, scope, api, snack, restoreDelete, reloadState)()
    }

    // The detail pane shows while a new note is being written or while a note is selected.
    DsTwoPane(detailOpen || selected != null, list, detail)
}

// A read-only row of five stars for a note's rating.
@Composable
internal fun Stars(rating: Int?) {
    // null and values below 0 become 0, and values above 5 become 5. A rating of 7 shows five
    // filled stars.
    val filled = (rating ?: 0).coerceIn(0, 5)
    Row(
        Modifier.semantics { contentDescription = "Rated $filled of 5" },
        horizontalArrangement = Arrangement.spacedBy(Ds.space.hair),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        (1..5).forEach { i ->
            DsIcon(DsIcons.star, null, tint = if (i <= filled) warn else line, size = Ds.size.icon)
        }
    }
}

// Hides the note and deletes it after a 5.5 s grace period; a failed delete calls onFail.
internal fun scheduleDelete(api: Api, id: String, onFail: () -> Unit) {
    // Scheduling the same id again restarts the 5.5 s wait instead of starting a second delete.
    pendingDeletes.remove(id)?.cancel()
    // The check keeps the id from appearing twice in hiddenNotes.
    if (!hiddenNotes.contains(id)) {
        hiddenNotes.add(id)
    }
    pendingDeletes[id] = deleteScope.launch {
        // delay can be cancelled, so an undo during the wait stops the job before deleteNote runs.
        delay(5500L)
        try {
            api.deleteNote(id)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // After onFail the job goes on to unhide the note, so the reload it asked for shows
            // the note again.
            onFail()
        }
        // This runs after both success and failure. A job cancelled by undo skips it, and
        // undoDelete does the same cleanup itself.
        hiddenNotes.remove(id)
        pendingDeletes.remove(id)
    }
}

/**
 * Cancels the pending delete and shows the note again. For an id with nothing pending, both steps
 * change nothing.
 */
internal fun undoDelete(id: String) {
    pendingDeletes.remove(id)?.cancel()
    hiddenNotes.remove(id)
}
