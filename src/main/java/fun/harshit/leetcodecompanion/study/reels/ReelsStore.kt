package `fun`.harshit.leetcodecompanion.study.reels

import android.content.Context
import `fun`.harshit.core.suite.FileSwrStore
import `fun`.harshit.core.suite.Outbox
import `fun`.harshit.core.suite.OutboxItem
import `fun`.harshit.core.suite.OutboxRunner
import `fun`.harshit.core.suite.SendResult
import `fun`.harshit.core.suite.SqliteOutboxStore
import `fun`.harshit.core.suite.SwrRepository
import `fun`.harshit.core.suite.SwrState
import `fun`.harshit.leetcodecompanion.BuildConfig
import `fun`.harshit.leetcodecompanion.data.TokenStore
import `fun`.harshit.leetcodecompanion.media.reels.ReelsAssets
import `fun`.harshit.leetcodecompanion.media.reels.ReelsMedia
import java.io.File
import java.io.IOException
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Offline-first client for the study reels endpoints:
 *
 *  1. The daily feed and each reel's manifest, kept on disk and served stale-while-revalidate.
 *  2. [local]: everything that stays on the device (answers, gates, positions, prefs, session).
 *  3. An outbox that sends events to `POST /actions/study/reels/events`, prefs to
 *     `PUT /actions/study/reels/preferences` and reports to `POST /actions/study/reels/{id}/report` in the
 *     background; events the server refuses are kept in [rejected].
 *  4. The lesson review queue (preview, approve, reject), always live.
 */
class ReelsStore private constructor(private val app: Context) {

    private val tokens = TokenStore(app)
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
    private val swrStore = FileSwrStore(File(app.filesDir, "reels_swr").apply { mkdirs() })
    private val fetcher = ReelsFetcher({ tokens.token }, client)
    private val meta = app.getSharedPreferences("reels_store", Context.MODE_PRIVATE)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, _ -> })

    private val outbox by lazy { Outbox(SqliteOutboxStore(app, "reels_outbox.db")) }
    private val runner by lazy { OutboxRunner(outbox, scope, EventQueue.MAX_BATCH) { list, s -> send(list, s) } }

    /** Local-only reel state. */
    internal val local: ReelsLocal = ReelsLocal.of(app)

    /** The records still waiting for the server. */
    val pending: Flow<List<OutboxItem>> by lazy { outbox.pending.map { n -> if (n == 0) emptyList() else outbox.batch(n) } }

    /** Records that fell off the full outbox before they were sent. */
    val dropped: Long get() = meta.getLong("dropped", 0L)

    /** Start the background sync worker. */
    fun start() {
        // Never crash the caller; enqueueing starts it again later.
        runCatching { runner.start(app) }
    }

    // ---- feed and manifests -----------------------------------------------------------------------

    private val feedRepos = HashMap<String, SwrRepository<ReelFeed>>()

    /** One repository per feed path, that is per date and time zone. */
    private fun feedRepo(): SwrRepository<ReelFeed> {
        val path = ReelPaths.feed(LocalDate.now().toString(), ZoneId.systemDefault().id)
        return synchronized(feedRepos) {
            feedRepos.getOrPut(path) { SwrRepository(path, swrStore, fetcher, ReelParse::feed, FEED_TTL_MS) }
        }
    }

    /** Today's feed: the saved one at once, then the server's. */
    fun feed(): Flow<SwrState<ReelFeed>> = feedRepo().flow()

    /** Fetch today's feed now. */
    suspend fun refreshFeed(): SwrState<ReelFeed> = feedRepo().refresh()

    private val manifestRepos = HashMap<String, SwrRepository<ReelManifest>>()

    /**
     * The manifest of [item]'s revision: the downloaded pack's when there is one, else the saved one while
     * fresh, else the server's (the saved one, marked stale, when the server cannot be reached).
     */
    suspend fun manifest(item: ReelItem): SwrState<ReelManifest> = withContext(Dispatchers.IO) {
        ReelsAssets.get(app).manifest(item.key)?.let { return@withContext SwrState(it, 0L, false, false) }
        val path = ReelPaths.manifest(item)
        val repo = synchronized(manifestRepos) {
            manifestRepos.getOrPut(path) { SwrRepository(path, swrStore, fetcher, ReelParse::manifest, MANIFEST_TTL_MS) }
        }
        repo.cached()?.takeIf { !it.stale } ?: repo.refresh()
    }

    // ---- offline pack ---------------------------------------------------------------------------------

    /** Fetch each reel's pack (manifest, captions, poster) and queue its video; returns how many were queued. */
    suspend fun downloadPack(items: List<ReelItem>, media: ReelsMedia): Int = withContext(Dispatchers.IO) {
        val assets = ReelsAssets.get(app)
        var count = 0
        for (item in items) {
            if (!assets.fetchPack(media.http, item, itemJson(item).toString())) continue
            media.enqueue(item)
            count++
        }
        count
    }

    /** The item as the feed sends it, so [ReelParse.item] reads it back. */
    private fun itemJson(it: ReelItem): JsonObject = buildJsonObject {
        put("id", it.id); put("revision", it.revision); put("problem_slug", it.slug); put("title", it.title)
        put("pattern", it.pattern); put("difficulty", it.difficulty); put("duration_ms", it.durationMs)
        put("reason", buildJsonObject { put("kind", it.reason.kind.name.lowercase()); put("text", it.reason.detail) })
        put("poster_path", it.posterPath); put("media_path", it.mediaPath)
        put("captions_path", it.captionsPath); put("manifest_path", it.manifestPath)
        put("download_bytes", it.downloadBytes)
    }

    // ---- prefs, events, reports -------------------------------------------------------------------------

    /** Save the prefs on the device, hand the media ones to the media store and queue the server's subset. */
    fun savePrefs(p: ReelPrefs) {
        local.setPrefs(p)
        runCatching { ReelsMediaHook.onPrefs(app, p) }
        // One key, so only the latest prefs wait in the queue.
        enqueue(EventQueue.KIND_PREFS, p.toServerJson().toString(), "prefs")
    }

    /** Queue one event; a view start (per reel, revision and day) and a save (per reel) are queued once. */
    fun track(type: EventType, item: ReelItem, positionMs: Long, checkpointId: String?, answer: String?) {
        val e = ReelEvent(
            id = EventQueue.newId(), reelId = item.id, revision = item.revision, type = type,
            positionMs = positionMs.coerceAtLeast(0L), checkpointId = checkpointId, answer = answer,
            occurredAt = System.currentTimeMillis(),
        )
        enqueue(EventQueue.KIND_EVENT, e.toJson().toString(), EventQueue.dedupeKey(e) ?: e.id)
    }

    /** Queue a problem report about [item] at [positionMs]. */
    fun report(item: ReelItem, positionMs: Long, reason: String?) {
        val body = buildJsonObject {
            put("reel_id", item.id); put("revision", item.revision); put("position_ms", positionMs.coerceAtLeast(0L))
            put("reason", reason?.trim()?.take(500).orEmpty())
        }
        enqueue(EventQueue.KIND_REPORT, body.toString(), EventQueue.newId())
    }

    private fun enqueue(kind: String, payload: String, key: String) {
        runCatching {
            val lost = outbox.enqueue(kind, payload, key)
            if (lost > 0) meta.edit().putLong("dropped", dropped + lost).apply()
            runner.start(app)
            runner.kick()
        }
    }

    /** Events the server refused, by id, with its reason. */
    fun rejected(): Map<String, String> = runCatching {
        (Json.parseToJsonElement(meta.getString("rejected", null) ?: "{}") as JsonObject)
            .mapValues { (_, v) -> (v as? JsonPrimitive)?.contentOrNull.orEmpty() }
    }.getOrDefault(emptyMap())

    fun clearRejected() {
        meta.edit().remove("rejected").putLong("dropped", 0L).apply()
    }

    private fun addRejected(more: Map<String, String>) {
        if (more.isEmpty()) return
        synchronized(meta) {
            val all = rejected() + more
            meta.edit().putString("rejected", JsonObject(all.mapValues { JsonPrimitive(it.value) }).toString()).apply()
        }
    }

    /** Drain an outbox batch: events go in one POST, prefs and reports one request each. */
    internal suspend fun send(items: List<OutboxItem>, @Suppress("UNUSED_PARAMETER") batchKey: String): SendResult {
        val ack = hashSetOf<String>()
        return try {
            // Records of an unknown kind, or whose payload no longer parses, are acked so they are dropped.
            val events = items.filter { it.kind == EventQueue.KIND_EVENT }
                .mapNotNull { i -> (parse(i.payload) as? JsonObject)?.let { ReelEvent.fromJson(it) }?.let { i to it } ?: run { ack += i.key; null } }
            if (events.isNotEmpty()) {
                val res = http("POST", ReelPaths.EVENTS, EventQueue.batchBody(events.map { it.second }).toString())
                if (res.code == 400 || res.code == 422) {
                    for ((i, _) in events) ack += i.key
                } else {
                    if (res.code !in 200..299) throw IOException("HTTP ${res.code}")
                    val acks = EventQueue.parseAcks(res.text, events.map { it.second.id })
                    addRejected(acks.rejected)
                    for ((i, e) in events) if (e.id in acks.done || e.id in acks.rejected) ack += i.key
                }
            }
            for (i in items) {
                when (i.kind) {
                    EventQueue.KIND_EVENT -> continue
                    EventQueue.KIND_PREFS -> {
                        val res = http("PUT", ReelPaths.PREFERENCES, i.payload)
                        if (res.code !in 200..299 && res.code != 400 && res.code != 422) throw IOException("HTTP ${res.code}")
                    }
                    EventQueue.KIND_REPORT -> {
                        val id = (parse(i.payload) as? JsonObject)?.get("reel_id")?.let { (it as? JsonPrimitive)?.contentOrNull }
                        if (id != null) {
                            val res = http("POST", ReelPaths.report(id), i.payload)
                            if (res.code !in 200..299 && res.code != 400 && res.code != 422) throw IOException("HTTP ${res.code}")
                        }
                    }
                }
                ack += i.key
            }
            if (ack.size == items.size) SendResult.Ok else SendResult.Partial(ack)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (ack.isEmpty()) SendResult.Retry else SendResult.Partial(ack)
        }
    }

    // ---- lesson review (live, never cached) ----------------------------------------------------------

    /** The lessons waiting for review. */
    suspend fun previewList(): ReviewLoad = try {
        val res = http("GET", ReviewApi.PREVIEW, null)
        if (res.code !in 200..299) ReviewLoad.Error(ReviewApi.loadError("HTTP ${res.code}"))
        else ReviewParse.list(res.text)?.let { ReviewLoad.Loaded(it) } ?: ReviewLoad.Error(ReviewApi.loadError(""))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ReviewLoad.Error(ReviewApi.loadError(e.message ?: e.toString()))
    }

    suspend fun approve(id: String, revision: String): ReviewOutcome =
        decision(ReviewApi.approvePath(id), ReviewApi.body(revision), "approved")

    suspend fun reject(id: String, revision: String, reason: String?): ReviewOutcome =
        decision(ReviewApi.rejectPath(id), ReviewApi.body(revision, reason), "rejected")

    private suspend fun decision(path: String, body: JsonObject, expect: String): ReviewOutcome = try {
        val res = http("POST", path, body.toString())
        ReviewApi.outcome(res.code, res.text, expect)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ReviewApi.unreachable()
    }

    /** Approve or send back [lesson]; the message says what happened, a failure carries the reason. */
    suspend fun decide(lesson: PreviewLesson, approve: Boolean, reason: String?): Result<String> {
        val outcome = if (approve) this.approve(lesson.item.id, lesson.item.revision)
        else this.reject(lesson.item.id, lesson.item.revision, reason)
        return when (outcome) {
            is ReviewOutcome.Done ->
                Result.success(if (approve) "Published. Next lesson." else "Sent back for changes. Next lesson.")
            ReviewOutcome.AlreadyDecided -> Result.success("Already decided. The list is up to date.")
            ReviewOutcome.NotFound -> Result.success("That revision is not waiting any more. The list is up to date.")
            is ReviewOutcome.Failed -> Result.failure(Exception(outcome.message))
        }
    }

    // ---- transport ------------------------------------------------------------------------------------

    private class Resp(val code: Int, val text: String)

    private fun parse(text: String): JsonElement? = runCatching { Json.parseToJsonElement(text) }.getOrNull()

    /** One request to the companion backend with the bearer token; a missing token answers 401 unsent. */
    private suspend fun http(method: String, path: String, body: String?): Resp = withContext(Dispatchers.IO) {
        val tok = tokens.token ?: return@withContext Resp(401, "{\"error\":\"No API token.\"}")
        val rb = if (method == "GET" || method == "DELETE") null
        else (body ?: "{}").toRequestBody("application/json".toMediaType())
        val req = Request.Builder().url(BuildConfig.BASE_URL + path)
            .header("Authorization", "Bearer $tok")
            .method(method, rb)
            .build()
        client.newCall(req).execute().use { Resp(it.code, it.body?.string().orEmpty()) }
    }

    companion object {
        private const val FEED_TTL_MS = 10 * 60_000L
        private const val MANIFEST_TTL_MS = 24 * 60 * 60_000L

        @Volatile private var inst: ReelsStore? = null
        fun get(ctx: Context): ReelsStore =
            inst ?: synchronized(this) { inst ?: ReelsStore(ctx.applicationContext).also { inst = it } }
    }
}
