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
 * One job per note id, kept at file level, so a scheduled delete still runs after the notes screen
 * leaves composition. The SupervisorJob keeps one failed delete from cancelling the others.
 * Main.immediate keeps every change to this map and to hiddenNotes on the main thread.
 */
private val pendingDeletes = HashMap<String, Job>()
private val deleteScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

/** ─────────── The editor ─────────── */

@Composable
internal fun NoteEditor(
    element: JsonElement,
    onBack: () -> Unit,
    onSave: (String?, JsonObject) -> Unit,
    onDelete: (String) -> Unit,
) {
    // A null id means a new note. It decides the title, whether Delete appears, and create versus
    // update.
    val id = element.str("id")

    // Editable draft, all mutable state lives here, one per field
    var title by rememberSaveable { mutableStateOf(element.str("title") ?: "") }
    var body by rememberSaveable { mutableStateOf(element.str("body") ?: "") }
    var linkedSlug by rememberSaveable { mutableStateOf(element.str("linkedSlug") ?: "") }
    // Defaults to 3 when the note has no rating. dirty uses the same default, so an untouched new
    // note is not dirty.
    var rating by rememberSaveable { mutableIntStateOf(element.int("rating") ?: 3) }
    var pinned by rememberSaveable { mutableStateOf(element.str("pinned") == "true") }
    var showDiscard by rememberSaveable { mutableStateOf(false) }

    // Uses the same fallbacks as the draft fields above; if they differ, the discard dialog would
    // appear for unchanged notes.
    val dirty = title != (element.str("title") ?: "") ||
            body != (element.str("body") ?: "") ||
            linkedSlug != (element.str("linkedSlug") ?: "") ||
            rating != (element.int("rating") ?: 3) ||
            pinned != (element.str("pinned") == "true")

    // Asks before throwing away unsaved text; otherwise leaves at once.
    val handleBack: () -> Unit = {
        if (dirty && (title.isNotBlank() || body.isNotBlank())) showDiscard = true else onBack()
    }
    // Routes system Back through the same discard check as the top bar.
    BackHandler(onBack = handleBack)

    Column(
        Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        DsTopBar(
            if (id == null) "New note" else "Edit note",
            onBack = handleBack,
        ) {
            if (id != null) {
                DsTextButton("Delete", onClick = { onDelete(id) })
            }
            DsTextButton("Save", onClick = {
                onSave(id, buildJsonObject {
                    // Every field is sent on each save, including empty strings, not only the
                    // fields that changed.
                    put("title", title)
                    put("body", body)
                    put("linkedSlug", linkedSlug)
                    put("rating", rating)
                    put("pinned", pinned)
                })
            })
        }

        DsCentered(
            Modifier.verticalScroll(rememberScrollState()).imePadding()
                .padding(horizontal = Ds.space.l),
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(Ds.space.l)) {
                DsTextField(title, { title = it }, label = "Title")

                DsTextField(linkedSlug, { linkedSlug = it }, label = "Linked problem")

                DsTextField(body, { body = it }, label = "Note", multiline = true)

                // Rating: a five-star tappable band. Stars up to the chosen rating
                // adopt the warn hue; those above hold the quiet line consistently.
                Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.hair), verticalAlignment = Alignment.CenterVertically) {
                    (1..5).forEach { i ->
                        DsIcon(
                            DsIcons.star, "$i of 5",
                            Modifier.clickable { rating = i },
                            tint = if (i <= rating) warn else line,
                            size = Ds.size.icon,
                        )
                    }
                }

                DsSwitch(pinned, { pinned = it }, label = "Pin to top")
            }
        }
    }

    if (showDiscard) {
        DsDialog(
            "Discard changes?",
            { showDiscard = false },
            "Discard",
            {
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
    // Null means not loaded yet. This keeps the empty state from flashing before the first
    // response.
    var notes by remember { mutableStateOf<List<JsonElement>?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    // The open note survives recreation as its JSON text.
    var selected by rememberSaveable(
        stateSaver = listSaver<JsonElement?, String?>(
            save = { listOf(it?.toString()) },
            restore = { saved -> saved.firstOrNull()?.let { Json.parseToJsonElement(it) } },
        ),
    ) { mutableStateOf<JsonElement?>(null) }

    // True while the editor is open for a new note
    var detailOpen by rememberSaveable { mutableStateOf(false) }
    // Bumping this reloads the list
    var editingRating by remember { mutableIntStateOf(0) }
    var refreshing by remember { mutableStateOf(false) }

    // Runs again when sort or editingRating changes, so bumping editingRating is the only way to
    // reload. A restart cancels the load in flight, and that cancellation is rethrown so it never
    // shows as an error.
    LaunchedEffect(sort, editingRating) {
        // Only the error is cleared; the old list stays visible while the new one loads.
        error = null
        try {
            val element = api.notes(sort)
            // Accepts either a bare JSON array or an object holding a "notes" array.
            notes = (element as? JsonArray)?.toList() ?: element.arr("notes")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error = friendlyError(e, "load your notes")
        }
        // Clears the pull-to-refresh spinner after both success and failure, but not when the load
        // was cancelled.
        refreshing = false
    }

    // Called when a delayed delete fails: tell the user and reload so the note shows again.
    val restoreDelete: () -> Unit = {
        snack.say("Couldn't delete the note. It is back in the list.")
        editingRating = editingRating + 1
    }

    // Hides the note now and deletes it after the undo window, unless Undo is tapped.
    fun deleteWithUndo(id: String) {
        // Hides the note before the snackbar appears; Undo reverses both the hiding and the
        // delete.
        scheduleDelete(api, id, restoreDelete)
        snack.undo("Note deleted") { undoDelete(id) }
    }

    val list: @Composable () -> Unit = {
        Column(Modifier.fillMaxSize()) {
            // No selection plus detailOpen means the editor opens on a blank note.
            DsTextButton("New note", onClick = { selected = null; detailOpen = true })
            DsChipRow(Modifier.padding(horizontal = Ds.space.l)) { NotesSortChips(sortState) }
            val message = error
            if (message != null) {
                DsErrorState(message) { editingRating = editingRating + 1 }
            } else PullToRefreshBox(
                refreshing,
                { refreshing = true; editingRating = editingRating + 1 },
                modifier = Modifier.fillMaxSize(),
            ) {
                val loaded = notes
                // Notes without an id can never be hidden.
                val shown = loaded.orEmpty().filterNot { hiddenNotes.contains(it.str("id")) }
                // Also shows the empty state when every loaded note has a pending delete.
                if (loaded != null && shown.isEmpty()) {
                    DsEmptyState("No notes yet.")
                }
                Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
                    shown.forEach { note ->
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .clickable { selected = note; detailOpen = false }
                                .padding(Ds.space.l),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            DsText(note.str("title") ?: "Untitled", modifier = Modifier.weight(1f))
                            Stars(note.int("rating"))
                            note.str("id")?.let { id ->
                                DsTextButton("Delete", onClick = {
                                    if (selected?.str("id") == id) selected = null
                                    deleteWithUndo(id)
                                })
                            }
                        }
                    }
                }
            }
        }
    }

    // Keyed by note id, so opening a different note discards the previous draft held in
    // rememberSaveable. A new note uses the null key.
    val detail: @Composable () -> Unit = {
        val note = selected
        key(note?.str("id")) {
            NoteEditor(
                element = note ?: JsonObject(emptyMap()),
                onBack = { selected = null; detailOpen = false },
                onSave = { id, patch ->
                    scope.launch {
                        try {
                            // On success the editor closes and the list reloads. On failure it
                            // stays open with the draft intact.
                            if (id != null) api.updateNote(id, patch) else api.createNote(patch)
                            selected = null
                            detailOpen = false
                            editingRating = editingRating + 1
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            snack.say(friendlyError(e, "save the note"))
                        }
                    }
                },
                onDelete = { id ->
                    selected = null
                    detailOpen = false
                    deleteWithUndo(id)
                },
            )
        }
    }

    // The detail pane shows for a new note as well as for a selected one.
    DsTwoPane(detailOpen || selected != null, list, detail)
}

// A read-only row of five stars for a note's rating.
@Composable
internal fun Stars(rating: Int?) {
    // A missing rating shows as 0, and any value outside 0 to 5 is clamped.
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
    // Cancels an earlier job for the same id, so rescheduling restarts the 5.5 s window and only
    // one delete runs per note.
    pendingDeletes.remove(id)?.cancel()
    // The id is never added twice, so the single remove in undo or after the delete is enough to
    // show the note again.
    if (!hiddenNotes.contains(id)) {
        hiddenNotes.add(id)
    }
    pendingDeletes[id] = deleteScope.launch {
        // Undo during this wait cancels the job before deleteNote is called. Once the request has
        // started, undo can no longer stop it.
        delay(5500L)
        try {
            api.deleteNote(id)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            onFail()
        }
        // Unhides the note whether the delete worked or not. After a failure, the reload that
        // onFail started brings the note back into the list.
        hiddenNotes.remove(id)
        pendingDeletes.remove(id)
    }
}

internal fun undoDelete(id: String) {
    pendingDeletes.remove(id)?.cancel()
    hiddenNotes.remove(id)
}
