package `fun`.harshit.leetcodecompanion.study

import android.content.Context
import `fun`.harshit.core.suite.FileSwrStore
import `fun`.harshit.core.suite.HttpSwrFetcher
import `fun`.harshit.core.suite.Outbox
import `fun`.harshit.core.suite.OutboxItem
import `fun`.harshit.core.suite.OutboxRunner
import `fun`.harshit.core.suite.SendResult
import `fun`.harshit.core.suite.SqliteOutboxStore
import `fun`.harshit.core.suite.SwrRepository
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.ApiException
import `fun`.harshit.leetcodecompanion.data.TokenStore
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * Offline-first client for the study endpoints:
 *
 *  1. SWR-cached reads (subjects, subject packs, projects, project status and commits), cached on disk and
 *     refreshed in the background.
 *  2. Local progress store (JSON file), written synchronously on [recordAnswer].
 *  3. An outbox that pushes answers to `PUT /actions/study/progress` and session logs to
 *     `POST /actions/study/sessions` in the background. Conflict responses are merged back into the store.
 */
class StudyStore private constructor(private val app: Context) {

    private val tokens = TokenStore(app)
    private val api = Api(tokens, File(app.cacheDir, "api").apply { mkdirs() })
    private val swrDir = File(app.cacheDir, "swr").apply { mkdirs() }
    private val progressFile get() = File(app.filesDir, "study_progress.json")
    private val goalsPrefs get() = app.getSharedPreferences("study_projects", Context.MODE_PRIVATE)
    private val sessionsFile get() = File(app.filesDir, "study_sessions.json")
    private val sinceFile get() = File(app.filesDir, "study_since.json") // {subject: lastSyncedAt ms}
    private val lock = Any()
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val outbox by lazy { Outbox(SqliteOutboxStore(app, "study_outbox.db")) }
    private val runner by lazy { OutboxRunner(outbox, scope) { items, key -> send(items, key) } }

    /** Bumped whenever local progress, sessions or plans change. */
    val version = MutableStateFlow(0)

    /** Outbox records not yet confirmed by the server. */
    val pending get() = outbox.pending

    /** Start the background sync worker. */
    fun start() {
        // Any failure starting the runner is swallowed. Enqueueing calls start again later.
        Result.runCatching { runner.start(app) } // never crash the caller
    }

    // ---- parsing helpers --------------------------------------------------------------------------------

    private fun JsonArray?.orEmpty(): JsonArray = this ?: JsonArray(emptyList())

    // ---- local progress ---------------------------------------------------------------------------------

    private fun readProgress(): MutableMap<String, MutableMap<String, Progress>> {
        // never crash on an unreadable/corrupt store; a failed parse means empty progress
        val root = (Result.runCatching { StudyParse.root(progressFile.takeIf { it.exists() }?.readText().orEmpty()) }
            .getOrNull() ?: return mutableMapOf())
        // A subject whose value is not an array reads as empty. Duplicate topics keep the last
        // entry.
        return root.mapValues { (_, arr) ->
            (arr as? JsonArray).orEmpty().mapNotNull { StudyParse.progressItem(it) }.associateBy { it.topic }.toMutableMap()
        }.toMutableMap()
    }

    private fun writeProgress(all: Map<String, Map<String, Progress>>) {
        val root = JsonObject(all.mapValues { (_, m) -> JsonArray(m.values.map { progressJson(it) }) })
        val tmp = File(progressFile.parentFile, "study_progress.tmp")
        // never crash the caller on an I/O error
        Result.runCatching { tmp.writeText(root.toString()); if (!tmp.renameTo(progressFile)) { progressFile.delete(); tmp.renameTo(progressFile) } }
        // Bumped even when the write failed.
        version.value++
    }

    private fun enqueueProgress(subject: String, p: Progress) {
        val body = JsonObject(mapOf("subject" to JsonPrimitive(subject), "item" to progressJson(p)))
        Result.runCatching {
            // The key has the same value for every record of one subject and topic.
            outbox.enqueue("progress", body.toString(), "p:$subject:${p.topic}")
            runner.start(app)
            runner.kick()
        }
    }

    private fun progressJson(p: Progress): JsonObject = JsonObject(buildMap {
        put("topic", JsonPrimitive(p.topic))
        put("mastery", JsonPrimitive(p.mastery))
        put("attempts", JsonPrimitive(p.attempts))
        put("correct", JsonPrimitive(p.correct))
        put("streak", JsonPrimitive(p.streak))
        // A missing review time is sent as explicit JSON null, while deleted_at is left out
        // entirely when null.
        put("next_review_at", if (p.nextReviewAt == null) JsonNull else JsonPrimitive(p.nextReviewAt))
        put("updated_at", JsonPrimitive(p.updatedAt))
        if (p.deletedAt != null) put("deleted_at", JsonPrimitive(p.deletedAt))
    })

    // ---- read API ---------------------------------------------------------------------------------------

    /** Progress for every subject and topic from the local store (synchronous, offline). May be empty if
     *  the store is unreadable. */
    fun allProgress(): Map<String, Map<String, Progress>> =
        synchronized(lock) { readProgress() }

    /**
     * Apply one answer to [topic]'s progress, persist it locally and enqueue it for sync.
     */
    fun recordAnswer(subject: String, topic: String, right: Boolean, cfg: ReviewConfig, now: Long = System.currentTimeMillis()): Progress =
        synchronized(lock) {
            val all = readProgress()
            val bag = all.getOrPut(subject) { mutableMapOf() }
            // The first answer for a topic passes null as the previous progress.
            val merged = StudyLogic.answer(bag[topic], topic, right, now, cfg)
            bag[topic] = merged
            writeProgress(all)
            enqueueProgress(subject, merged)
            merged
        }

    /**
     * Mark a topic as reset: writes a tombstone-style [Progress] with `updatedAt == deletedAt == now` and
     * enqueues it for sync. No-op if [topic] is untracked.
     */
    fun resetTopic(subject: String, topic: String, now: Long = System.currentTimeMillis()) {
        synchronized(lock) {
            val all = readProgress()
            val bag = all.getOrPut(subject) { mutableMapOf() }
            // An untracked topic returns before any write. The empty bag added by getOrPut is
            // never persisted.
            val old = bag[topic] ?: return@synchronized
            // Only the timestamps change. Mastery, attempts and streak keep their last values in
            // the tombstone.
            val tomb = old.copy(updatedAt = now, deletedAt = now)
            bag[topic] = tomb
            writeProgress(all)
            enqueueProgress(subject, tomb)
        }
    }

    /** Pull server progress for [subject], merge it into the local store, re-enqueue local entries that win
     *  the merge, and advance the per-subject since-cursor. Returns false on failure. */
    suspend fun syncProgress(subject: String): Boolean = withContext(Dispatchers.IO) {
        try {
            val since = synchronized(lock) {
                StudyParse.root(sinceFile.takeIf { it.exists() }?.readText().orEmpty())
                    ?.get(subject)?.jsonPrimitive?.contentOrNull?.toLongOrNull() ?: 0L
            }
            // With no stored cursor, since is 0 and the server is asked for all progress of the
            // subject.
            val body = api.request("GET", "/actions/study/progress?subject=$subject&since=$since")
            val incoming = StudyParse.progress(body.toString())
            // Falls back to the device clock when the body has no numeric `now`.
            val serverNow = (body as? JsonObject)?.get("now")?.jsonPrimitive?.contentOrNull?.toLongOrNull()
                ?: System.currentTimeMillis()
            // merge incoming into the store; collect local values that win so they are pushed back
            val echo = mutableListOf<Progress>()
            synchronized(lock) {
                val all = readProgress()
                val bag = all.getOrPut(subject) { mutableMapOf() }
                for (remote in incoming) {
                    val local = bag[remote.topic]
                    // StudyLogic.merge must hand back the same `local` instance when the local
                    // value wins; the identity check relies on that. The `local != remote` test
                    // keeps equal values from being pushed back again.
                    if (local != null && StudyLogic.merge(local, remote) === local && local != remote) echo.add(local) // local newer → push it back
                }
                val merged = StudyLogic.mergeAll(bag, incoming)
                all[subject] = merged.toMutableMap()
                writeProgress(all)
                // advance the per-subject since-cursor only after a successful merge
                val cursors = (StudyParse.root(sinceFile.takeIf { it.exists() }?.readText().orEmpty())
                    ?: JsonObject(emptyMap())).toMutableMap()
                // The cursor is the server's `now` when the response has one, and the device clock
                // otherwise. It is written in the same locked step as the merged progress, so a
                // failed request leaves it unchanged and the next sync asks for the same range
                // again.
                cursors[subject] = JsonPrimitive(serverNow.toString())
                sinceFile.writeText(JsonObject(cursors).toString())
            }
            // Local winners are enqueued only after the merge and cursor write succeed. Any
            // earlier exception returns false and echoes nothing.
            for (e in echo) enqueueProgress(subject, e) // push the local winners back to the server
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
    }

    // ---- SWR-backed cached reads ------------------------------------------------------------------------

    private fun repo(path: String, ttlMs: Long) = SwrRepository<String>(
        path,
        FileSwrStore(swrDir),
        HttpSwrFetcher({ tokens.token }),
        { it },
        ttlMs,
    )

    /**
     * TTL of 120,000 ms is 2 minutes.
     */
    private val projectsRepo by lazy { repo("/actions/projects", 120_000L) }

    /**
     * TTL of 300,000 ms is 5 minutes. Packs use 1,800,000 ms, which is 30 minutes.
     */
    private val subjectsRepo by lazy { repo("/actions/study/subjects", 300_000L) }

    private val packRepos = HashMap<String, SwrRepository<String>>()
    private fun packRepo(id: String) = synchronized(packRepos) {
        // One repository is kept per pack id. projectStatus and projectCommits build a new
        // repository on every call.
        packRepos.getOrPut(id) { repo("/actions/study/subjects/$id/pack", 1_800_000L) }
    }

    /** Raw cached pack JSON for a subject, or null if never fetched (no network). */
    fun cachedPack(id: String): String? = packRepo(id).cached()?.value

    /** The cached packs of [subjects] that parse, by pack id (no network). */
    fun cachedPacks(subjects: List<SubjectInfo>): Map<String, SubjectPack> =
        subjects.mapNotNull { s -> cachedPack(s.id)?.let { StudyParse.pack(it) } }.associateBy { it.id }

    /** Fetch one subject's pack from the server; null when that fails and nothing is cached. */
    suspend fun fetchPack(id: String): SubjectPack? =
        Result.runCatching { refreshPack(id).value }.getOrNull()?.let { StudyParse.pack(it) }

    /** Local progress of one subject by topic (empty when none is recorded). */
    fun progress(subject: String): Map<String, Progress> = allProgress()[subject] ?: emptyMap()

    /** Pull subjects and projects and sync every native subject's progress; failures are skipped. */
    suspend fun syncAll() {
        val subjects = Result.runCatching { refreshSubjects().value }.getOrNull()?.let { StudyParse.subjects(it) }
            ?: subjectsRepo.cached()?.value?.let { StudyParse.subjects(it) }.orEmpty()
        Result.runCatching { refreshProjects() }
        for (s in subjects.filter { !it.isAdapter }) syncProgress(s.id)
        runner.kick()
    }

    /** Add a project by URL. Returns whether the server reported it as a duplicate. */
    suspend fun addProject(url: String): Result<Boolean> = withContext(Dispatchers.IO) {
        try {
            val body = JsonObject(mapOf("url" to JsonPrimitive(url.trim())))
            val resp = api.request("POST", "/actions/projects", body)
            val o = (resp as? JsonObject)
            // Comparing the content to "true" accepts either a JSON boolean or the string "true".
            // A missing field means not a duplicate.
            Result.success(o?.get("duplicate")?.jsonPrimitive?.contentOrNull == "true")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /** Per-project status. SWR, same flow semantics as [subjects]. */
    fun projectStatus(id: String) = repo("/actions/projects/$id/status", 300_000L).flow()

    /** Ask the server to re-read a project now; failures are ignored. */
    suspend fun refresh(id: String) {
        Result.runCatching { refreshProjectStatus(id) }
    }

    /** Remove a project and reload the list. */
    suspend fun remove(id: String) {
        if (removeProject(id)) Result.runCatching { refreshProjects() }
    }

    /** Fetch a project's status with `refresh=1` and return the raw JSON. */
    suspend fun refreshProjectStatus(id: String): String =
        api.request("GET", "/actions/projects/$id/status?refresh=1").toString()

    /** Remove a project. Returns false on failure. */
    suspend fun removeProject(id: String): Boolean = withContext(Dispatchers.IO) {
        try {
            api.request("DELETE", "/actions/projects/$id"); true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
    }

    /** The latest commits of one project. SWR, same flow semantics as [subjects]. */
    fun projectCommits(id: String) = repo("/actions/projects/$id/commits?limit=20", 300_000L).flow()

    // ---- study sessions ---------------------------------------------------------------------------------

    /**
     * Log a finished study session: persist it to the local session log and enqueue it for background sync.
     * Returns false if [StudyLogic.clampSession] rejects the session.
     */
    fun logSession(subject: String, topic: String?, start: Long, end: Long, kind: String): Boolean {
        val s = StudyLogic.clampSession(StudySession(
            id = "s-" + UUID.randomUUID().toString().take(24),
            subject = subject, topic = topic, start = start, end = end, kind = kind,
        )) ?: return false
        val body = JsonObject(buildMap {
            put("id", JsonPrimitive(s.id)); put("subject", JsonPrimitive(s.subject))
            s.topic?.let { put("topic", JsonPrimitive(it)) }
            put("start", JsonPrimitive(s.start)); put("end", JsonPrimitive(s.end)); put("kind", JsonPrimitive(s.kind))
        })
        synchronized(lock) {
            // Keeps at most 400 old entries plus the new one. recentSessions already drops entries
            // older than 90 days, so those vanish at the next write.
            val all = recentSessions().takeLast(MAX_SESSIONS).plus(s) // cap the local log
            val arr = JsonArray(all.map { session -> JsonObject(buildMap {
                put("id", JsonPrimitive(session.id)); put("subject", JsonPrimitive(session.subject))
                session.topic?.let { put("topic", JsonPrimitive(it)) }
                // start and end are stored as strings here, though the outbox body sends numbers.
                // recentSessions reads both back with `content.toLong()`.
                put("start", JsonPrimitive(session.start.toString())); put("end", JsonPrimitive(session.end.toString()))
                put("kind", JsonPrimitive(session.kind))
            }) })
            Result.runCatching { sessionsFile.writeText(arr.toString()) } // never crash the UI on an I/O error
        }
        version.value++
        Result.runCatching { outbox.enqueue("session", body.toString()) ; runner.start(app); runner.kick() }
        return true
    }

    /** Log the time a topic was open as a study session. */
    fun recordStudyTime(subject: String, topic: String, start: Long, end: Long) {
        logSession(subject, topic, start, end, "study")
    }

    /** Locally logged sessions from the last 90 days. */
    fun sessions(): List<StudySession> = recentSessions()

    /** Locally logged sessions from the last 90 days, best-effort. */
    fun recentSessions(): List<StudySession> = synchronized(lock) {
        // 90 days = 7,776,000,000 ms.
        val since = System.currentTimeMillis() - 90L * 24 * 60 * 60 * 1000
        val root = sessionsFile.takeIf { it.exists() }?.readText().orEmpty().ifBlank { "[]" }
        // StudyParse.root yields an object, so the stored array is wrapped under "s" to reuse it.
        // A missing or blank file reads as an empty array.
        val arr = (StudyParse.root("{\"s\":$root}")?.get("s") as? JsonArray).orEmpty()
        arr.mapNotNull { el ->
            val o = el as? JsonObject ?: return@mapNotNull null
            Result.runCatching {
                StudySession(
                    id = o["id"]!!.jsonPrimitive.content, subject = o["subject"]!!.jsonPrimitive.content,
                    topic = o["topic"]?.jsonPrimitive?.contentOrNull, start = o["start"]!!.jsonPrimitive.content.toLong(),
                    end = o["end"]!!.jsonPrimitive.content.toLong(), kind = o["kind"]?.jsonPrimitive?.contentOrNull ?: "study",
                )
            }.getOrNull()
        }.filter { it.start >= since }
    }

    companion object {
        private const val MAX_SESSIONS = 400
        @Volatile private var inst: StudyStore? = null
        fun get(ctx: Context): StudyStore =
            inst ?: synchronized(this) { inst ?: StudyStore(ctx.applicationContext).also { inst = it } }
    }

    // ---- per-user projects (goal + milestones) -----------------------------------------------------------

    /** One step of a project's goal breakdown (milestone checklist), stored on the device. */
    data class Milestone(
        val id: String,
        val title: String,
        val done: Boolean,
        /** Deletion time in epoch ms; null while live. */
        val deletedAt: Long? = null,
    )
    data class ProjectPlan(val goal: String, val milestones: List<Milestone>)

    fun projects() = projectsRepo.flow()

    fun subjects() = subjectsRepo.flow()

    fun pack(id: String) = packRepo(id).flow()

    suspend fun refreshSubjects() = subjectsRepo.refresh()

    suspend fun refreshProjects() = projectsRepo.refresh()

    suspend fun refreshPack(id: String) = packRepo(id).refresh()

    /** The saved plan for an instantiated project, or an empty one. */
    fun plan(projectId: String): ProjectPlan {
        val raw = goalsPrefs.getString("plan_$projectId", null)
        /**
         * A missing or unparsable plan yields an empty goal and no milestones.
         */
        val obj = StudyParse.root(raw.orEmpty()) ?: return ProjectPlan("", emptyList())
        val milestones = (obj["milestones"] as? JsonArray).orEmpty().mapNotNull { el ->
            val o = el as? JsonObject ?: return@mapNotNull null
            val id = o["id"]?.jsonPrimitive?.contentOrNull ?: return@mapNotNull null
            // Milestones without an id are dropped. done is true only for the content "true". A
            // deletion time that does not parse reads as live.
            Milestone(id, o["title"]?.jsonPrimitive?.contentOrNull.orEmpty(), o["done"]?.jsonPrimitive?.contentOrNull == "true", o["deleted_at"]?.jsonPrimitive?.contentOrNull?.toLongOrNull())
        }
        return ProjectPlan(obj["goal"]?.jsonPrimitive?.contentOrNull.orEmpty(), milestones)
    }

    /** Persist a project's goal + milestone breakdown. */
    fun savePlan(projectId: String, plan: ProjectPlan) {
        val o = JsonObject(buildMap {
            put("goal", JsonPrimitive(plan.goal))
            put("milestones", JsonArray(plan.milestones.map { m ->
                JsonObject(buildMap {
                    put("id", JsonPrimitive(m.id)); put("title", JsonPrimitive(m.title)); put("done", JsonPrimitive(m.done))
                    // The deletion time is stored as a string, and plan parses it back with
                    // toLongOrNull.
                    m.deletedAt?.let { put("deleted_at", JsonPrimitive(it.toString())) }
                })
            }))
        })
        // apply() writes asynchronously, but plan() reads the new value at once from the in-memory
        // preferences.
        goalsPrefs.edit().putString("plan_$projectId", o.toString()).apply()
        version.value++
    }

    /** Drain an outbox batch:
     *  - progress: grouped by each record's own subject and PUT per subject; conflicting server values in
     *    `results[]` are merged back into the local store. Records without a subject are acked (dropped).
     *  - sessions: POSTed together in one request.
     *  A 400/422 [ApiException] rejects the records of the failing request; any other failure is [SendResult.Retry], or
     *  [SendResult.Partial] with the keys that already went through. */
    private suspend fun send(items: List<OutboxItem>, @Suppress("UNUSED_PARAMETER") batchKey: String): SendResult {
        val ack = hashSetOf<String>()
        var sending = emptyList<String>()
        return try {
            // progress — items are grouped by their own subject (the queued record is self-describing JSON)
            for ((subject, group) in items.filter { it.kind == "progress" }
                .groupBy { Result.runCatching { StudyParse.root(it.payload)?.get("subject")?.jsonPrimitive?.content }.getOrNull().orEmpty() }) {
                // A blank subject also covers payloads that failed to parse. Acking them drops
                // them so they cannot block every later batch.
                if (subject.isBlank()) { ack += group.map { it.key }; continue } // malformed record → ack so it is dropped
                val body = JsonObject(mapOf(
                    "subject" to JsonPrimitive(subject),
                    "items" to JsonArray(group.mapNotNull { StudyParse.root(it.payload)?.get("item") }),
                ))
                sending = group.map { it.key }
                val resp = api.request("PUT", "/actions/study/progress", body)
                // Entries whose status is "conflict" carry the server's value. It is merged into
                // the local store and not enqueued again.
                val conflicts = (resp as? JsonObject)?.get("results") as? JsonArray ?: JsonArray(emptyList())
                val losers = conflicts.mapNotNull {
                    val o = it as? JsonObject
                    if (o?.get("status")?.jsonPrimitive?.contentOrNull == "conflict") o?.get("item")?.let { i -> StudyParse.progressItem(i) } else null
                }
                if (losers.isNotEmpty()) synchronized(lock) {
                    val all = readProgress()
                    val bag = all.getOrPut(subject) { mutableMapOf() }
                    all[subject] = StudyLogic.mergeAll(bag, losers).toMutableMap()
                    writeProgress(all)
                }
                // Keys are acked per subject after that subject's PUT succeeds, so a later failure
                // can still report these as Partial.
                ack += group.map { it.key }
            }
            // sessions — all queued session records go out in one request
            val sessions = items.filter { it.kind == "session" }
            if (sessions.isNotEmpty()) {
                val raw = sessions.mapNotNull { StudyParse.root(it.payload) }
                sending = sessions.map { it.key }
                api.request("POST", "/actions/study/sessions", JsonObject(mapOf("sessions" to JsonArray(raw))))
                ack += sessions.map { it.key }
            }
            SendResult.Ok
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it is not turned into Retry. kotlinx coroutines use this
            // same exception type on the JVM.
            throw e
        } catch (e: ApiException) {
            // A 400 or 422 rejects the keys of the failing request together with keys already in
            // `ack` from earlier subjects; records not yet sent stay queued. Any other error reports
            // only the keys that got through, or Retry when none did.
            if (e.code == 400 || e.code == 422) SendResult.Reject(ack + sending) else
                if (ack.isEmpty()) SendResult.Retry else SendResult.Partial(ack)
        } catch (e: Exception) {
            if (ack.isEmpty()) SendResult.Retry else SendResult.Partial(ack)
        }
    }

}
