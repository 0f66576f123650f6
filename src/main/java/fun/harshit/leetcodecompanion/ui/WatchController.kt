/*
 * Holds the observable state behind the watch screen and drives every server call through
 * WatchRemote, each launched in the given scope. refresh loads the devices, the pending enrollment
 * count and the config. The config lands in both base and working, and edits change only working
 * until save sends it together with version. When a version clash happens, the user's doc is kept
 * in a WatchConflict so reapplyMine can merge it onto the newer base. command sets track at once,
 * and trackJob then sends the command and has follow poll its state, which stopTracking and
 * resumeTracking can cancel or restart.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import `fun`.harshit.leetcodecompanion.data.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.contentOrNull

/**
 * Watch screen state: registered devices, the editable watch config with version-based
 * conflict handling, pairing, revoking and tracking of sent commands.
 *
 * Not-supported is an expected outcome, not a crash: watch-only features hide when the
 * server reports the watch endpoints as unsupported.
 */
internal class WatchController(
    private val remote: WatchRemote,
    private val scope: CoroutineScope,
    private val clock: () -> Long = { System.currentTimeMillis() },
    // Pause between overview polls while waiting for a newly approved watch.
    private val pollDelayMs: Long = 2000L,
    // Wait between command-state polls.
    private val cmdDelay: suspend (Long) -> Unit = { delay(it) },
) {
    // ── observable state ─────────────────────────────────────────────────────────
    var load: WatchLoad by mutableStateOf(WatchLoad.Loading); private set
    // Parsed by WatchStatus from each overview; revoke also marks an entry revoked locally before
    // its refresh lands.
    var devices: List<WatchDevice> by mutableStateOf(emptyList()); private set
    // Count of pending enrollments: refresh accepts a number or an array's size, while
    // pollForDevice reads only a number.
    var pending: Int by mutableIntStateOf(0); private set
    // Config version sent with each save; refresh and the 409 path take it from the server, and a
    // save reply without one assumes the previous value plus one.
    var version: Int by mutableIntStateOf(0); private set
    // Last doc known from the server; working is what the editor shows and changes, and dirty
    // compares the two.
    var base: WatchDoc by mutableStateOf(WatchDoc()); private set
    var working: WatchDoc by mutableStateOf(WatchDoc()); private set
    var saving: Boolean by mutableStateOf(false); private set
    // Set on offline failures of refresh or save and cleared by the next success of either;
    // canSave stays false while it holds.
    var offline: Boolean by mutableStateOf(false); private set
    /** The last save came back different from what was sent. */
    var adjustedNote: Boolean by mutableStateOf(false); private set
    // Non-null once a save or refresh finds a newer server version over local edits; edit ignores
    // changes until discard, useLatest or reapplyMine clears it.
    var conflict: WatchConflict? by mutableStateOf(null); private set
    // Conflict count from the last reapplyMine, reset to zero by edit, discard and useLatest.
    var conflictsNote: Int by mutableIntStateOf(0); private set
    // Null until the first load finishes.
    var events: List<WatchEvent>? by mutableStateOf(null); private set
    var eventsError: String? by mutableStateOf(null); private set
    /** Clock time of the last successful overview. */
    var loadedAt: Long by mutableLongStateOf(0L); private set
    // Set while a command, approval or revoke request is in flight.
    var busy: Boolean by mutableStateOf(false); private set
    // State of the latest sent command; each new command replaces it.
    var track: CmdTrack? by mutableStateOf(null); private set
    var commands: List<WatchCommand>? by mutableStateOf(null); private set
    var commandsError: String? by mutableStateOf(null); private set

    // Coroutine that sends the latest command and follows its state, kept so that a new command or
    // stopTracking can cancel it and resumeTracking can see whether it still runs.
    private var trackJob: Job? = null

    // ── derived ──────────────────────────────────────────────────────────────────
    val activeDevices: List<WatchDevice> get() = devices.filterNot { it.revoked }
    val dirty: Boolean get() = WatchMerge.isDirty(base, working)
    val issues: List<WatchIssue> get() = WatchValidation.validate(working)
    // Needs all of these at once: unsaved edits, no save in flight, online, no validation issues,
    // no open conflict and a loaded screen.
    val canSave: Boolean
        get() = dirty && !saving && !offline && issues.isEmpty() &&
            conflict == null && load == WatchLoad.Ready

    // ── load + refresh ───────────────────────────────────────────────────────────
    fun refresh(onDone: (() -> Unit)? = null) {
        scope.launch {
            // Keeps a ready screen visible during a background refresh; only a cold load goes back
            // to Loading.
            if (load !is WatchLoad.Ready) load = WatchLoad.Loading
            try {
                val ov = remote.overview()
                devices = WatchStatus.parseDevices(ov)
                // pendingEnrollments may be a count or a list: for example 2.0 gives 2, a
                // three-item array gives 3, and anything else gives 0.
                pending = when (val p = (ov as? JsonObject)?.get("pendingEnrollments")) {
                    is JsonPrimitive -> p.doubleOrNull?.toInt() ?: 0
                    is JsonArray -> p.size
                    else -> 0
                }
                // Uses the config embedded in the overview when present; otherwise it makes a
                // second request.
                val configEl = (ov as? JsonObject)?.get("config") ?: remote.config()
                adoptServerDoc(configEl)
                load = WatchLoad.Ready
                offline = false
                loadedAt = clock()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Unsupported takes precedence over offline. Any other failure shows an error only
                // when nothing has loaded yet, so a failed refresh of a ready screen stays silent.
                if (e.isUnsupported()) {
                    load = WatchLoad.NotSupported
                } else if (e.isOffline()) {
                    offline = true
                    // Keep the last good screen; only a cold failure shows the error.
                    if (load !is WatchLoad.Ready) load = WatchLoad.Failed(friendlyMsg(e))
                } else if (load !is WatchLoad.Ready) {
                    load = WatchLoad.Failed(friendlyMsg(e))
                }
            }
            // Runs after success and after handled failures, but not on cancellation.
            onDone?.invoke()
        }
    }

    // ── tile commands ────────────────────────────────────────────────────────────
    fun command(
        deviceId: String?,
        kind: String,
        payload: JsonObject?,
        doneText: String,
        onResult: (WatchOutcome) -> Unit,
    ) {
        busy = true
        // Only one command is tracked at a time, so the previous one's sending or polling is
        // cancelled.
        trackJob?.cancel()
        // A null deviceId targets every active device. The label is the single target's name,
        // "your watch" when there are no targets, and "your watches" when there are two or more.
        val targets = if (deviceId != null) activeDevices.filter { it.id == deviceId } else activeDevices
        val name = targets.singleOrNull()?.name
            ?: if (targets.isEmpty()) "your watch" else "your watches"
        val startedAt = clock()
        // Set when any targeted device has push turned off.
        val pushHint = targets.isNotEmpty() && targets.any { it.push == false }
        val base = CmdTrack(
            kind = kind,
            target = name,
            startedAt = startedAt,
            noPush = pushHint,
        )
        track = base
        trackJob = scope.launch {
            try {
                val r = remote.command(deviceId, kind, payload)
                val id = WatchCommand.parseId(r)
                // The caller hears success as soon as the server accepts the command, before any
                // polling starts.
                onResult(WatchOutcome(ok = true, text = doneText))
                busy = false
                val tracking = WatchCmdPolling.accepted(base, id)
                track = tracking
                // Without a command id there is nothing to poll, so the track stays as accepted
                // returned it.
                if (id != null) follow(tracking)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                val m = friendlyMsg(e)
                track = WatchCmdPolling.failed(base, m)
                onResult(WatchOutcome(ok = false, text = m))
            }
            // Also reached after follow returns, so busy is cleared on both paths; a cancelled job
            // skips this line.
            busy = false
        }
    }

    fun stopTracking() {
        trackJob?.cancel()
        trackJob = null
        val t = track
        // Only a live track with an id is frozen; a track without an id, or one that is already
        // idle, is left as it is.
        track = if (t?.live == true && t.id != null) t.copy(live = false) else t
    }

    private suspend fun follow(start: CmdTrack) {
        var t = start
        val id = t.id ?: return
        // The loop ends when WatchCmdPolling.apply returns a track that is no longer live, on
        // timeout, or when the endpoint is unsupported.
        while (t.live) {
            // nextDelayMs works from the time elapsed since the command started; the wait
            // never runs past the 60 s window.
            val delayMs = WatchCmdPolling.nextDelayMs(clock() - t.startedAt)
            if (delayMs == null) {
                track = WatchCmdPolling.timeout(t)
                return
            }
            // Caps the wait at the time left in the window: with 58000 ms elapsed and a 5000 ms
            // step, it waits 2000 ms.
            cmdDelay(minOf(delayMs, 60000L - (clock() - t.startedAt)))
            try {
                val cmd = WatchCommand.parseOne(remote.commandState(id))
                // An unparsable reply leaves the track unchanged, and the loop polls again.
                if (cmd != null) {
                    t = WatchCmdPolling.apply(t, cmd)
                    track = t
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Polling failures are ignored and retried on the next tick, except when
                // the endpoint is unsupported.
                if (e.isUnsupported()) {
                    // Stops polling but keeps the last known phase, so resumeTracking can restart
                    // it while that phase is not terminal.
                    track = t.copy(live = false)
                    return
                }
            }
        }
    }

    // ── pairing ──────────────────────────────────────────────────────────────────
    fun approve(code: String, name: String?, onResult: (WatchOutcome) -> Unit) {
        // Non-digits are dropped before validation, so "123 456" is checked as "123456".
        val digits = code.filter { it.isDigit() }
        if (!WatchValidation.codeValid(digits)) {
            onResult(WatchOutcome(ok = false, text = "Enter the 6 digits shown on the watch."))
            return
        }
        busy = true
        scope.launch {
            try {
                // The optional name is trimmed and cut to 40 characters.
                val r = remote.approve(digits, name?.trim()?.take(40))
                val device = (r as? JsonObject)?.get("device") as? JsonObject
                val deviceName = (device?.get("name") as? JsonPrimitive)?.contentOrNull
                val deviceId = (device?.get("id") as? JsonPrimitive)?.contentOrNull
                onResult(
                    WatchOutcome(
                        ok = true,
                        text = if (!deviceName.isNullOrBlank()) "$deviceName added." else "Watch added.",
                    ),
                )
                busy = false
                // busy is cleared before this wait, so the screen stays usable while the new
                // device syncs; the polling runs inside this same job.
                pollForDevice(deviceId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: ApiException) {
                onResult(
                    WatchOutcome(
                        ok = false,
                        text = when {
                            // The not-on-server text is used only when the screen has not loaded;
                            // on a ready screen the generic message applies instead.
                            e.isUnsupported() && load != WatchLoad.Ready ->
                                "Watch support is not on your server yet."
                            // For 404 and 409, a non-blank server detail is shown; otherwise each
                            // code gets its own fixed text.
                            e.code == 404 || e.code == 409 ->
                                e.detail?.takeIf { it.isNotBlank() }
                                    ?: if (e.code == 404)
                                        "That code is not showing on a watch. Open Keel Watch and try again."
                                    else "That code was already approved."
                            else -> friendlyMsg(e)
                        },
                    ),
                )
            } catch (e: Exception) {
                onResult(WatchOutcome(ok = false, text = friendlyMsg(e)))
            }
            busy = false
        }
    }

    // Refreshes the overview until the approved device (or any device, without an id)
    // reports a lastSeen, for up to 8 attempts.
    private suspend fun pollForDevice(deviceId: String?) {
        repeat(8) { attempt ->
            try {
                val ov = remote.overview()
                devices = WatchStatus.parseDevices(ov)
                // Unlike refresh, only a numeric count is read here; any other shape keeps the
                // previous value.
                pending = ((ov as? JsonObject)?.get("pendingEnrollments") as? JsonPrimitive)
                    ?.doubleOrNull?.toInt() ?: pending
                loadedAt = clock()
                val seen = devices
                val synced = seen.any { d ->
                    (deviceId == null || d.id == deviceId) && d.lastSeen != null
                }
                // Errors are swallowed, so after 8 failed or unsynced attempts the method simply
                // returns.
                if (synced) return
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // keep waiting
            }
            // There is no pause after the last attempt: with the default 2000 ms, the loop waits
            // at most 7 × 2000 = 14000 ms on top of request time.
            if (attempt < 7 && pollDelayMs > 0L) delay(pollDelayMs)
        }
    }

    // ── revoke ───────────────────────────────────────────────────────────────────
    fun revoke(id: String, onResult: (WatchOutcome) -> Unit) {
        busy = true
        scope.launch {
            try {
                remote.revoke(id)
                // Marks the device revoked locally so activeDevices drops it at once, before the
                // refresh below lands.
                devices = devices.map { if (it.id == id) it.copy(revoked = true) else it }
                onResult(WatchOutcome(ok = true, text = "Watch removed."))
                // refresh launches its own coroutine, so busy is cleared below without waiting for
                // it.
                refresh()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                onResult(WatchOutcome(ok = false, text = friendlyMsg(e)))
            }
            busy = false
        }
    }

    // ── editor ───────────────────────────────────────────────────────────────────
    fun edit(f: (WatchDoc) -> WatchDoc) {
        if (conflict != null) return // edits are blocked while a conflict is open
        working = f(working)
        // Clears the notes from the last save or merge, since they no longer describe the doc.
        adjustedNote = false
        conflictsNote = 0
    }

    fun discard() {
        working = base
        // Also clears adjustedNote, which useLatest leaves in place.
        adjustedNote = false
        conflict = null
        conflictsNote = 0
    }

    /** Drops local edits in favour of the latest server doc. */
    fun useLatest() {
        working = base
        conflict = null
        conflictsNote = 0
    }

    /**
     * Saves the working doc against the current version. A 409 adopts the server's doc and
     * surfaces a conflict; the user's changes can then be brought back via [reapplyMine].
     */
    fun save(onResult: (WatchOutcome) -> Unit) {
        // The call is silently ignored unless canSave holds.
        if (!canSave) return
        // The sent doc is captured so adjusted can compare it with the doc the server returns.
        val sent = working
        saving = true
        scope.launch {
            try {
                val r = remote.putConfig(sent.json, version)
                val obj = r as? JsonObject
                val doc = WatchDoc.parse(obj?.get("doc") as? JsonElement)
                // A reply without a version assumes the server moved one step; for example, 4
                // becomes 5.
                val v = (obj?.get("version") as? JsonPrimitive)?.doubleOrNull?.toInt() ?: (version + 1)
                base = doc
                working = doc
                version = v
                // True when the server stored something other than what was sent; the editor then
                // shows the server's doc.
                adjustedNote = WatchMerge.adjusted(sent, doc)
                offline = false
                onResult(WatchOutcome(ok = true, text = "Saved to your watch."))
            } catch (e: CancellationException) {
                throw e
            } catch (e: ApiException) {
                when {
                    e.code == 409 -> {
                        // mine is read when the 409 arrives, and theirsBase is the base the edits
                        // started from; both go into the conflict before base moves on.
                        val mine = working
                        val theirsBase = base
                        // Another writer won. Fetch what actually landed; show both.
                        try {
                            val el = remote.config()
                            val obj = el as? JsonObject
                            val v = (obj?.get("version") as? JsonPrimitive)?.doubleOrNull?.toInt() ?: version
                            // Only base and version move here; working keeps the user's edits
                            // until useLatest or reapplyMine.
                            base = WatchDoc.parse(obj?.get("doc") as? JsonElement)
                            version = v
                            conflict = WatchConflict(oldBase = theirsBase, mine = mine)
                            onResult(
                                WatchOutcome(
                                    ok = false,
                                    text = "The watch settings changed elsewhere. Reapply your changes or use the latest.",
                                ),
                            )
                        } catch (e2: CancellationException) {
                            throw e2
                        } catch (e2: Exception) {
                            // If this fetch fails too, no conflict is raised, and base and version
                            // stay as they were.
                            onResult(WatchOutcome(ok = false, text = friendlyMsg(e2)))
                        }
                    }
                    else -> {
                        if (e.isUnsupported()) load = WatchLoad.NotSupported
                        if (e.isOffline()) offline = true
                        onResult(WatchOutcome(ok = false, text = friendlyMsg(e)))
                    }
                }
            } catch (e: Exception) {
                if (e.isOffline()) offline = true
                onResult(WatchOutcome(ok = false, text = friendlyMsg(e)))
            }
            // Reached on every handled outcome, including the 409 path, so the save button is
            // re-enabled.
            saving = false
        }
    }

    /** Re-applies my edits onto the latest base and returns the number of conflicts. */
    fun reapplyMine(): Int {
        val c = conflict ?: return 0
        // Merges the edits made from oldBase onto the current base; the result becomes working and
        // is not sent until save runs.
        val r = WatchMerge.reapply(c.oldBase, c.mine, base)
        working = r.doc
        conflict = null
        conflictsNote = r.conflicts
        return r.conflicts
    }

    // ── Run history ──────────────────────────────────────────────────────────────
    fun loadCommands(limit: Int = 20, onDone: (() -> Unit)? = null) {
        scope.launch {
            try {
                commands = WatchCommand.parseList(remote.commands(limit))
                commandsError = null
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // An unsupported endpoint shows an empty history without an error.
                commandsError = if (e.isUnsupported()) null else friendlyMsg(e)
                if (e.isUnsupported()) commands = emptyList()
            }
            onDone?.invoke()
        }
    }

    fun loadEvents(onDone: (() -> Unit)? = null) {
        scope.launch {
            try {
                events = WatchEvent.parse(remote.events(50))
                eventsError = null
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Unlike run history, an unsupported event log shows UNSUPPORTED_TEXT and keeps
                // any events loaded earlier.
                eventsError = if (e.isUnsupported()) WatchController.UNSUPPORTED_TEXT else friendlyMsg(e)
            }
            onDone?.invoke()
        }
    }

    // ── re-entry ─────────────────────────────────────────────────────────────────
    // Restarts polling for a sent command that is neither live nor finished. A command
    // whose follow() is still running is never started twice.
    fun resumeTracking() {
        val t = track ?: return
        if (t.id == null) return
        // Whether the phase is terminal is judged from kind and phase by WatchCmdPolling.
        if (t.live || WatchCmdPolling.isTerminal(t.kind, t.phase)) return
        if (trackJob?.isActive == true) return
        val live = t.copy(live = true)
        track = live
        trackJob = scope.launch { follow(live) }
    }

    // ── internals ────────────────────────────────────────────────────────────────
    private fun adoptServerDoc(cfgEl: JsonElement) {
        val obj = cfgEl as? JsonObject
        // A missing version keeps the current one, so a dirty editor then raises no conflict.
        val v = (obj?.get("version") as? JsonPrimitive)?.doubleOrNull?.toInt() ?: version
        val doc = WatchDoc.parse(obj?.get("doc") as? JsonElement)
        // dirty is read before base changes below, so it compares the edits with the doc they
        // started from.
        if (!dirty) {
            working = doc
        } else if (v != version && conflict == null) {
            // A refresh picked up a newer version while the editor was dirty: raise a
            // conflict instead of silently replacing the edits.
            conflict = WatchConflict(oldBase = base, mine = working)
        }
        // base and version always move to the server's, so the next save targets the new version.
        // For example, a dirty editor at version 3 with the server at 4 raises a conflict holding
        // the version 3 base, and base then becomes the version 4 doc.
        base = doc
        version = v
    }

    companion object {
        /**
         * The same text approve shows inline for an unsupported server before the screen has
         * loaded.
         */
        const val UNSUPPORTED_TEXT = "Watch support is not on your server yet."
        /**
         * The same text approve falls back to inline for a 404 without a server detail.
         */
        const val CODE_NOT_SHOWING = "That code is not showing on a watch. Open Keel Watch and try again."
    }
}
