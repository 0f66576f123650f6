package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import `fun`.harshit.leetcodecompanion.data.ApiException
import java.time.ZoneId
import kotlin.math.abs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * State for the ambient screen.
 *
 *  - **Polling runs while the caller says so.** The delay between cycles depends on how many
 *    polls have failed in a row, and a success resets that count.
 *  - **Feedback is applied at once**, and a poll that lands while the POST is in flight will
 *    not undo it.
 *  - **Settings are reconciled with the server:** when the stored values differ from what was
 *    sent, the screen says so.
 */
class AmbientController(
    private val remote: AmbientRemote,
    private val scope: CoroutineScope,
    private val clock: () -> Long = { System.currentTimeMillis() },
    private val zone: ZoneId = ZoneId.systemDefault(),
) {

    // ── Observed state ────────────────────────────────────────────────────────
    var load by mutableStateOf<AmbientLoad>(AmbientLoad.Loading)
        private set

    var status by mutableStateOf<AmbientStatus?>(null)
        private set

    var decisions by mutableStateOf<List<AmbientDecision>>(emptyList())
        private set

    var turns by mutableStateOf<List<AmbientTurn>?>(null)
        private set

    var conversations by mutableStateOf<List<AmbientConversation>?>(null)
        private set

    /** True while a manual refresh runs. */
    var refreshing by mutableStateOf(false)
        private set

    /** The latest refresh failed but we still have good data to show. */
    var stale by mutableStateOf(false)
        private set

    /** A one-off message: a feedback failure, a forget result. */
    var notice by mutableStateOf<String?>(null)

    // ── Server-side data panel ────────────────────────────────────────────────
    // Loaded from its own endpoint; hidden when the server does not offer it.

    var serverData by mutableStateOf<ServerData?>(null)
        private set

    /** The server does not offer the data panel. */
    var dataHidden by mutableStateOf(false)
        private set

    /** The server's cost summary. */
    var cost by mutableStateOf<ServerCost?>(null)
        private set

    var costHidden by mutableStateOf(false)
        private set

    private val etags = EtagCache()

    /** A mode change is in flight. */
    var modeBusy by mutableStateOf(false)
        private set

    // Data meter: summary, sessions and per-address labels.
    var meter by mutableStateOf<ServerMeter?>(null)
        private set

    var meterHidden by mutableStateOf(false)
        private set

    var meterSessions by mutableStateOf<List<MeterSession>>(emptyList())
        private set

    /** User-given names, by IP address. */
    var labels by mutableStateOf<Map<String, String>>(emptyMap())
        private set

    /** Which transcript window the user chose. */
    var minutes by mutableStateOf(30)
        private set

    var recap by mutableStateOf<AmbientRecap?>(null)
        private set

    var recapBusy by mutableStateOf(false)
        private set

    var recapError by mutableStateOf<String?>(null)
        private set

    // Settings as last read from the server, and the copy being edited.
    var original by mutableStateOf<AmbientSettings?>(null)
        private set

    var working by mutableStateOf<AmbientSettings?>(null)
        private set

    var settingsError by mutableStateOf<String?>(null)
        private set

    var saving by mutableStateOf(false)
        private set

    /** The server's answer differed from what was asked. Stated once, not as an error. */
    var adjusted by mutableStateOf(false)
        private set

    // Ask: a question to the server and its answer.
    var answer by mutableStateOf<AmbientAnswer?>(null)
        private set

    var asking by mutableStateOf(false)
        private set

    var askError by mutableStateOf<String?>(null)
        private set

    /** A forget request with its counts, awaiting confirmation. */
    var forgetPending by mutableStateOf<ForgetPending?>(null)
        private set

    var forgetBusy by mutableStateOf(false)
        private set

    /** How many consecutive polls have failed; drives the next delay. */
    var failures: Int = 0
        private set

    private var costAt = 0L

    /** Optimistic feedback not yet confirmed by the server, by decision id. */
    private val pendingFeedback = mutableMapOf<String, String>()

    // ── Derived ───────────────────────────────────────────────────────────────

    val dirty: Boolean get() = working != original && working != null

    val issues: List<String> get() = working?.issues().orEmpty()

    val canSave: Boolean get() = dirty && issues.isEmpty() && !saving

    val shown: List<AmbientDecision> get() = filterDecisions(decisions, filter)

    var filter by mutableStateOf(AmbientFilter.All)

    // ── Loading ───────────────────────────────────────────────────────────────

    /**
     * Load the current tab's data, and keep it fresh while [keepGoing] holds.
     *
     * Between cycles it waits [AmbientPolling.delayMs] for the current failure count.
     */
    suspend fun pollWhile(
        tab: () -> AmbientTab,
        keepGoing: () -> Boolean,
        wait: suspend (Long) -> Unit = { delay(it) },
    ) {
        while (keepGoing()) {
            pollOnce(tab())
            // Checked again after the poll so that a stopped screen returns at once instead of
            // sleeping one more full delay before it notices.
            if (!keepGoing()) return
            wait(AmbientPolling.delayMs(failures))
        }
    }

    /** One refresh cycle. */
    suspend fun pollOnce(tab: AmbientTab) {
        reload(tab)
    }

    private suspend fun reload(tab: AmbientTab) {
        try {
            val s = parseAmbientStatus(remote.get("/actions/ambient/status"))
            status = s

            // Decisions are fetched for every tab.
            val d = parseAmbientDecisions(remote.get(AmbientPaths.decisions(40)))
            // Feedback still in flight is laid over the fetched list, so a poll landing mid-POST
            // does not show the old value again.
            decisions = AmbientFeedback.mergePending(d, pendingFeedback)

            // Then what the given tab shows.
            when (tab) {
                AmbientTab.Transcript -> {
                    val m = minutes
                    val t = parseAmbientTurns(remote.get(AmbientPaths.turns(m)))
                    // A window chosen while this was in flight is not overwritten with the old one.
                    if (m == minutes) turns = t
                }
                AmbientTab.Chats -> conversations = parseAmbientConversations(remote.get(AmbientPaths.conversations(20)))
                AmbientTab.Data -> { loadData(); loadMeter() }
                else -> Unit
            }

            // The cost summary is refreshed at most every five minutes.
            loadCostIfDue()

            // Reached only when status, decisions and the tab fetch all succeed. loadData,
            // loadMeter and loadCost catch their own errors, so a failing panel never adds to the
            // failure count or slows polling.
            failures = 0
            stale = false
            load = AmbientLoad.Ready
        } catch (e: CancellationException) {
            // CancellationException is an Exception, so it must be rethrown before the generic
            // catch. Otherwise a cancelled poll would be counted as a failure and could mark the
            // data stale.
            throw e
        } catch (e: ApiException) {
            // An endpoint the server does not offer is not counted as a failure, so polling keeps
            // the delay it had at the current count.
            if (notOnServer(e.code)) load = AmbientLoad.NotOnServer else fail(e)
        } catch (e: Exception) {
            fail(e)
        }
    }

    private suspend fun loadData() {
        try {
            serverData = parseServerData(etags.fetch(remote, DataPaths.data(7)))
            dataHidden = false
        } catch (e: CancellationException) {
            throw e
        } catch (e: ApiException) {
            if (notOnServer(e.code)) dataHidden = true
        } catch (e: Exception) {
            // Transient: the panel keeps what it last said.
        }
    }

    /** Reloads the data panel, the cost summary (forced) and the meter. */
    fun loadDataNow() {
        scope.launch { loadData(); loadCost(force = true); loadMeter() }
    }

    /** Loads the meter summary, then its sessions and labels. */
    private suspend fun loadMeter() {
        try {
            meter = parseServerMeter(etags.fetch(remote, MeterPaths.summary(7)))
            meterHidden = false
        } catch (e: CancellationException) {
            throw e
        } catch (e: ApiException) {
            if (notOnServer(e.code)) meterHidden = true
        } catch (e: Exception) {
            // Transient: what was read before stays read before.
        }
        // When the server has no meter, sessions and labels are not requested. Summary errors
        // other than not-on-server still fall through to them.
        if (meterHidden) return
        try {
            meterSessions = parseMeterSessions(etags.fetch(remote, MeterPaths.sessions(2)))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Keeps the sessions already shown.
        }
        try {
            labels = MeterLabels.parse(remote.get("/actions/datameter/labels"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Keeps the labels already loaded.
        }
    }

    private suspend fun loadCost(force: Boolean) {
        // Once the server has said it has no cost summary, timed polls stop asking. Only a forced
        // load, from loadDataNow, tries again.
        if (costHidden && !force) return
        // Stamped before the fetch, so a failed fetch also waits the full five minutes before the
        // next try.
        costAt = clock()
        try {
            cost = parseServerCost(etags.fetch(remote, DataPaths.cost(2)))
            costHidden = false
        } catch (e: CancellationException) {
            throw e
        } catch (e: ApiException) {
            if (notOnServer(e.code)) costHidden = true
        } catch (e: Exception) {
            // Transient: the board keeps what it last said rather than disappearing on one blip.
        }
    }

    private suspend fun loadCostIfDue() {
        // 300_000 ms is five minutes. costAt starts at 0, so the first poll always loads the cost
        // summary.
        if (clock() - costAt >= 300_000L) loadCost(force = false)
    }

    /** Re-reads only the transcript. */
    fun loadTurnsNow() {
        scope.launch { loadTurns() }
    }

    fun chooseMinutes(m: Int) {
        // Choosing the window already shown neither clears nor re-reads the transcript.
        if (m == minutes) return
        minutes = m
        turns = null // the window changed; do not show the old one under the new label
        scope.launch { loadTurns() }
    }

    private suspend fun loadTurns() {
        try {
            turns = parseAmbientTurns(remote.get(AmbientPaths.turns(minutes)))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            notice = message(e)
        }
    }

    /** Counts a failure; loaded data is kept and marked stale, otherwise the error is shown. */
    private fun fail(e: Exception) {
        failures++
        if (load == AmbientLoad.Ready) stale = true else load = AmbientLoad.Failed(message(e))
    }

    // Prefers the server's detail, then the exception's own message. The fixed text is used only
    // when both are null.
    private fun message(e: Throwable): String =
        (e as? ApiException)?.detail ?: e.message ?: "Network error"

    // ── Settings ──────────────────────────────────────────────────────────────

    /** Read-only: loading writes nothing to the server. */
    fun loadSettings() {
        scope.launch {
            settingsError = null
            try {
                // original and working start as the same value, so dirty is false until the first
                // edit.
                val s = parseAmbientSettings(remote.get("/actions/ambient/settings"))
                original = s
                working = s
            } catch (e: CancellationException) {
                throw e
            } catch (e: ApiException) {
                // A server without settings is not an error.
                if (!notOnServer(e.code)) settingsError = message(e)
            } catch (e: Exception) {
                settingsError = message(e)
            }
        }
    }

    fun edit(f: AmbientSettings.() -> AmbientSettings) {
        // Does nothing until settings have loaded.
        working = working?.f()
    }

    fun discard() {
        working = original
        adjusted = false
    }

    /** Saves the edited settings and adopts what the server stored. */
    fun save() {
        val doc = working ?: return
        if (!canSave) return
        scope.launch {
            saving = true
            settingsError = null
            try {
                // If the PUT response carries no mode, read the settings back, so the screen
                // never announces a value the server did not keep.
                val saved = parseAmbientSettings(remote.put("/actions/ambient/settings", doc.raw))
                    .takeIf { it.raw.containsKey("mode") }
                    ?: parseAmbientSettings(remote.get("/actions/ambient/settings"))
                // Compared with what was sent, before original is replaced. Values within
                // tolerance do not count as adjusted.
                adjusted = !sameKnown(doc, saved)
                original = saved
                working = saved
                notice = if (adjusted) "Saved. The server adjusted some values." else "Settings saved."
                // Keeps the status header in step with the mode the server stored, not the one
                // that was asked for.
                status = status?.copy(mode = saved.mode)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                settingsError = "Not saved. ${message(e)}"
            } finally {
                saving = false
            }
        }
    }

    // ── Ask ───────────────────────────────────────────────────────────────────

    /** Put a question to the server; [push] is passed along in the request. */
    fun ask(question: String, push: Boolean) {
        if (question.isBlank() || asking) return
        scope.launch {
            asking = true
            askError = null
            answer = null
            try {
                answer = parseAmbientAnswer(
                    remote.post("/actions/ambient/ask", askBody(question, push)),
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                askError = message(e)
            } finally {
                asking = false
            }
        }
    }

    // ── Erase ─────────────────────────────────────────────────────────────────

    /** Step one: ask what would be erased, and change nothing. */
    fun requestForget(target: ForgetScope) {
        if (forgetBusy) return
        scope.launch {
            forgetBusy = true
            try {
                val counts = parseForgetCounts(
                    remote.post("/actions/ambient/forget", forgetBody(target, false, clock(), zone)),
                )
                // An empty result goes straight to a notice. Nothing is held for confirmation.
                if (counts.none) notice = "Nothing to forget in ${target.label()}."
                else forgetPending = ForgetPending(target, counts)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                notice = "Could not check what would be erased. ${message(e)}"
            } finally {
                forgetBusy = false
            }
        }
    }

    fun cancelForget() {
        forgetPending = null
    }

    /** Step two: the user has seen the count and said yes. */
    fun confirmForget() {
        val pending = forgetPending ?: return
        // Cleared before the launch, so a second tap finds nothing pending and returns at the
        // check above.
        forgetPending = null
        scope.launch {
            forgetBusy = true
            try {
                val counts = parseForgetCounts(
                    remote.post("/actions/ambient/forget", forgetBody(pending.scope, true, clock(), zone)),
                )
                // Prefer the server's own count; fall back to the one shown before confirming.
                val erased = if (counts.none) pending.counts else counts
                notice = "Erased ${erased.phrase()}."
                // What was fetched before may hold erased data.
                turns = null
                conversations = null
                recap = null
                // Decisions is not a case in reload's tab switch, so this re-reads only status,
                // decisions and a due cost summary. reload catches its own errors, so a failure
                // here does not replace the "Erased" notice.
                reload(AmbientTab.Decisions)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                notice = "Nothing was erased. ${message(e)}"
            } finally {
                forgetBusy = false
            }
        }
    }

    // ── Recap ─────────────────────────────────────────────────────────────────

    fun loadRecap(day: String) {
        scope.launch {
            recapBusy = true
            recapError = null
            try {
                recap = parseAmbientRecap(remote.post("/actions/ambient/summary", recapBody(day)))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                recapError = message(e)
            } finally {
                recapBusy = false
            }
        }
    }

    fun loadConversationsNow() {
        scope.launch {
            try {
                conversations = parseAmbientConversations(remote.get(AmbientPaths.conversations(20)))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                notice = message(e)
            }
        }
    }

    // ── Mode ──────────────────────────────────────────────────────────────────

    /** Switches the mode by sending only the mode key, then re-reads the settings. */
    fun setMode(m: AmbientMode) {
        if (modeBusy) return
        scope.launch {
            modeBusy = true
            try {
                // Only the mode key is sent.
                remote.put(
                    "/actions/ambient/settings",
                    buildJsonObject {
                        put("mode", m.id)
                    },
                )
                // Set from the requested mode without reading the PUT reply. loadSettings below
                // fetches what the server kept.
                status = status?.copy(mode = m)
                notice = if (m == AmbientMode.Live) {
                    "Live again: answers go to your watch."
                } else {
                    "Paused: answers no longer go to your watch."
                }
                // Re-read the settings so the editor matches the new mode.
                loadSettings()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                notice = "The mode was not changed. ${message(e)}"
            } finally {
                modeBusy = false
            }
        }
    }

    fun setLabel(ip: String, label: String) {
        scope.launch {
            try {
                remote.put("/actions/datameter/labels", MeterLabels.body(ip, label))
                val removed = MeterLabels.isRemoval(label)
                // Stored trimmed, matching what the meter entries show below.
                labels = if (removed) labels.toMutableMap().apply { remove(ip) } else labels + (ip to label.trim())
                notice = if (removed) "Name removed." else "Named."
                // Reflect it at once; the next refresh reads it back from the server anyway.
                meter = meter?.let { m ->
                    m.copy(topIps = m.topIps.map { e -> if (e.ip == ip) e.copy(label = label.trim().ifEmpty { null }) else e })
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                notice = "The name was not saved. ${message(e)}"
            }
        }
    }

    // ── Feedback ──────────────────────────────────────────────────────────────

    /**
     * Mark one decision. Applied at once; a failed POST puts the previous value back and says so.
     *
     * While the POST is in flight the value is held in [pendingFeedback], so a poll cannot
     * overwrite it.
     */
    fun sendFeedback(id: String, fb: String) {
        val decision = decisions.firstOrNull { it.id == id } ?: return
        // A value that shouldSend rejects changes nothing locally and sends nothing.
        if (!AmbientFeedback.shouldSend(decision.feedback, fb)) return
        val previous = decision.feedback

        decisions = AmbientFeedback.apply(decisions, id, fb)
        pendingFeedback[id] = fb

        scope.launch {
            try {
                remote.post("/actions/ambient/feedback", AmbientFeedback.body(id, fb))
                // Saved; stop holding it unless a newer value replaced it.
                if (pendingFeedback[id] == fb) pendingFeedback.remove(id)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // The hold is released here too, so the next poll no longer masks the server's
                // value.
                if (pendingFeedback[id] == fb) pendingFeedback.remove(id)
                // The value that failed and the value before it are both passed. The roll-back can
                // then tell whether the shown value is still the one that failed.
                decisions = AmbientFeedback.rollback(decisions, id, fb, previous)
                notice = "Feedback was not saved. ${message(e)}"
            }
        }
    }

    // ── Manual refresh ────────────────────────────────────────────────────────

    fun refresh(tab: AmbientTab = AmbientTab.Decisions) {
        scope.launch {
            refreshing = true
            try {
                reload(tab)
            } finally {
                refreshing = false
            }
        }
    }

    // The thresholds are compared within 1e-6, so a number the server returns with tiny
    // floating-point differences does not mark a save as adjusted. Model values are compared only
    // for the keys in AmbientLimits.MODEL_KEYS.
    companion object {
        /** Whether the two documents agree on every known value. */
        fun sameKnown(a: AmbientSettings, b: AmbientSettings) =
            a.mode == b.mode &&
                abs(a.actHigh - b.actHigh) < 1e-6 &&
                abs(a.actLow - b.actLow) < 1e-6 &&
                a.buzzBudgetPerDay == b.buzzBudgetPerDay &&
                a.minGapSec == b.minGapSec &&
                a.contextSeconds == b.contextSeconds &&
                a.convGapMin == b.convGapMin &&
                a.dailyCallCap == b.dailyCallCap &&
                a.retentionDays == b.retentionDays &&
                a.sttEngine == b.sttEngine &&
                a.userName == b.userName &&
                AmbientLimits.MODEL_KEYS.all { a.model(it) == b.model(it) }
    }
}
