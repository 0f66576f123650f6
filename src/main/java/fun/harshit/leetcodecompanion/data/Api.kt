package `fun`.harshit.leetcodecompanion.data

import java.io.File
import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import android.content.ContentResolver
import android.net.Uri

import `fun`.harshit.leetcodecompanion.BuildConfig
import `fun`.harshit.leetcodecompanion.ui.Rule
import `fun`.harshit.leetcodecompanion.ui.SiteScope

/**
 * Talks to the backend. Read responses (GET) can be cached on disk: when the network responds,
 * the cache is overwritten and the fresh data is served; when it fails, the cached copy is used.
 */
class Api(private val tokens: Tokens, private val cacheDir: File? = null) {

    val http = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    /**
     * Slashes and question marks become underscores, so "users/1?x=2" is stored as
     * "users_1_x=2.json".
     */
    private fun cacheFile(path: String): File? =
        cacheDir?.let { File(it, path.replace("/", "_").replace("?", "_") + ".json") }

    private fun fromCache(path: String): JsonElement? =
        cacheFile(path)?.takeIf { it.exists() }?.let {
            // A cache file that can't be read or parsed counts as no cache.
            try { Json.parseToJsonElement(it.readText()) } catch (e: Exception) { null }
        }?.also { stale = true; cacheHits.incrementAndGet() }

    private suspend fun call(
        path: String,
        body: JsonElement? = null,
        method: String = "GET",
        cache: Boolean = true,
    ): JsonElement {
        // The token is read on the caller's context, before the switch to Dispatchers.IO.
        val bearer = tokens.token
        return withContext(Dispatchers.IO) {
            // A missing token fails before the retry loop, so it never falls back to the cache.
            val token = bearer ?: throw ApiException("No API token set. Add it in Settings.")
            val req = Request.Builder().url(BASE + path).header("Authorization", "Bearer $token")
            val media = "application/json".toMediaType()
            val reqBody = body?.toString()?.toRequestBody(media)
            // POST, PUT and PATCH need a non-null body, or the !! below throws.
            when (method) {
                "GET" -> req.get()
                "POST" -> req.post(reqBody!!)
                "PUT" -> req.put(reqBody!!)
                "PATCH" -> req.patch(reqBody!!)
                "DELETE" -> req.delete()
            }
            val request = req.build()
            // One quick retry for a transient I/O failure — reads only, and never for a timeout
            // or a server reply (those won't heal in a blink).
            var lastError: Exception? = null
            var attempt = 0
            while (true) {
                try {
                    val call = http.newCall(request)
                    return@withContext call.cancellable {
                        call.execute().use { resp ->
                            val text = resp.body?.string().orEmpty()
                            // A rejected token is checked first, so it is never masked by a cached
                            // copy.
                            if (resp.code == 401 || resp.code == 403)
                                throw ApiException("Token rejected (${resp.code}).", resp.code)
                            if (!resp.isSuccessful) {
                                // Transient server failures on cached reads fall back to the last cached copy.
                                if (cache && method == "GET" &&
                                    (resp.code >= 500 || resp.code == 408 || resp.code == 429)
                                ) fromCache(path)?.let { return@cancellable it }
                                // The message comes from an "error" field in a JSON body, or is
                                // null if there isn't one.
                                val msg = runCatching {
                                    (Json.parseToJsonElement(text) as? JsonObject)?.get("error")
                                        ?.jsonPrimitive?.contentOrNull
                                }.getOrNull()
                                throw ApiException("Server error ${resp.code}", resp.code, msg)
                            }
                            // A blank body yields JsonNull, but the blank text is still cached; it
                            // won't parse later, so fromCache returns null for it.
                            val json = if (text.isBlank()) JsonNull
                                else try { Json.parseToJsonElement(text) }
                                catch (e: Exception) { throw IOException("Unexpected response from the server (not JSON)") }
                            if (method == "GET" && cache) {
                                // A failed cache write is ignored and does not fail the read.
                                runCatching { cacheFile(path)?.writeText(text) }
                                stale = false
                            }
                            return@use json
                        }
                    }
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so it isn't turned into a retry or a cache
                    // fallback.
                    throw e
                } catch (e: ApiException) {
                    throw e // a real HTTP reply from the server — retrying won't change it
                } catch (e: Exception) {
                    // SocketTimeoutException is an InterruptedIOException, so timeouts are
                    // excluded. There are at most two attempts, 500 ms apart.
                    if (method == "GET" && e is IOException && e !is InterruptedIOException && attempt == 0) {
                        attempt++
                        delay(500)
                        continue
                    }
                    lastError = e
                    break
                }
            }
            // Network failed entirely: cached reads fall back to the last copy from disk.
            if (method == "GET" && cache) {
                fromCache(path)?.let { return@withContext it }
            }
            // Errors that come from a network failure carry no status code.
            throw ApiException(lastError?.message ?: "Network error")
        }
    }

    /** Set when a read is served from the disk cache; cleared whenever a cached read is fetched fresh from the network. */
    @Volatile
    var stale: Boolean = false
        private set

    private val cacheHits = AtomicInteger()

    /** Fetches all [paths] in parallel and returns the results in order. */
    suspend fun fetchAll(vararg paths: String): JsonArray = coroutineScope {
        // Results keep the order of paths. If one fetch throws, the others are cancelled and the
        // error propagates.
        val hits = cacheHits.get()
        val out = JsonArray(paths.map { path -> async { get(path) } }.awaitAll())
        // A read served from the cache keeps the batch marked stale even if another read succeeds later.
        if (cacheHits.get() != hits) stale = true
        out
    }

    /** Cached read of [path]. */
    suspend fun get(path: String): JsonElement = call(path)

    /** Cached read of [path]; callers pass any backend path. */
    suspend fun fetch(path: String): JsonElement = get(path)

    /** Any method on [path]. POST, PUT and PATCH without a [body] send an empty object. */
    suspend fun request(method: String, path: String, body: JsonElement? = null): JsonElement =
        call(path, bodyFor(method, body), method)

    /** Like [request], but a GET is never served from or written to the cache. */
    suspend fun requestLive(method: String, path: String, body: JsonElement? = null): JsonElement =
        call(path, bodyFor(method, body), method, cache = false)

    private fun bodyFor(method: String, body: JsonElement?): JsonElement? =
        body ?: if (method == "POST" || method == "PUT" || method == "PATCH") JsonObject(emptyMap()) else null

    private suspend fun post(path: String, body: JsonElement = JsonObject(emptyMap())) = call(path, body, "POST", cache = false)

    /** Authed conditional GET. Sends `Authorization: Bearer <token>` and `If-None-Match: etag` when an
     * [etag] is given; returns the parsed JSON body + the response ETag, or `notModified=true` on a 304
     * (`Conditional`). Throws [ApiException]. */
    suspend fun getConditional(path: String, etag: String?): Conditional = coroutineScope {
        // A missing token fails as 401 before any request is made.
        val key = tokens.token ?: throw ApiException("No API token set.", 401)
        val b = Request.Builder().url(BASE + path).header("Authorization", "Bearer $key").get()
        if (etag != null) b.header("If-None-Match", etag)
        val call = http.newCall(b.build())
        call.cancellable {
            call.execute().use { r ->
                if (r.code == 304) Conditional(notModified = true, etag = etag, body = null)
                else {
                    // Any other non-2xx status throws, carrying the status as ApiException.code.
                    if (!r.isSuccessful) throw ApiException("HTTP ${r.code}", r.code)
                    // A body that doesn't parse as JSON becomes JsonNull.
                    val text = r.body?.string().orEmpty()
                    Conditional(false, r.header("ETag"), runCatching { Json.parseToJsonElement(text) }.getOrDefault(JsonNull))
                }
            }
        }
    }

    // --- Problems and coach chat
    suspend fun problem(slug: String): JsonElement = get("/actions/problem/$slug/starter?lang=cpp")

    suspend fun problemStatement(slug: String): JsonElement = get("/actions/problem/$slug/starter?lang=cpp")

    suspend fun editorial(slug: String): JsonElement = get("/actions/problem/$slug/editorial")

    suspend fun myCode(slug: String): JsonElement = get("/actions/problem/$slug/my-code?liveFetch=false")

    /** The stored coach conversation of a problem as (role, text) turns, oldest first. */
    suspend fun chatHistory(slug: String): List<Pair<String, String>> =
        turns(call("/actions/problem/$slug/chat?mode=coach", cache = false))

    suspend fun coachHistory(slug: String): List<Pair<String, String>> = chatHistory(slug)

    /** Starts the server-side conversation of [mode] afresh. */
    suspend fun chatReset(slug: String, mode: String): JsonElement =
        call("/actions/problem/$slug/chat?mode=" + enc(mode), method = "DELETE", cache = false)

    /** The problem as one ready-to-paste prompt for an outside chat app. */
    suspend fun unquoteElement(slug: String): String {
        val r = get("/actions/problem/$slug/prompt")
        return ((r as? JsonObject)?.get("prompt") ?: r).jsonPrimitive.content
    }

    suspend fun runCode(slug: String, code: String, lang: String): JsonElement =
        post("/actions/run", buildJsonObject { put("slug", slug); put("code", code); put("lang", lang) })

    suspend fun submitCode(slug: String, code: String, lang: String): JsonElement =
        post("/actions/submit", buildJsonObject { put("slug", slug); put("code", code); put("lang", lang) })

    /** Unsolved problems of one sector, most asked first; an empty list when they can't be loaded. */
    suspend fun sectorProblems(sectorId: String): List<JsonElement> = try {
        (get("/actions/problems/search?sectorId=${enc(sectorId)}&solved=false&sort=most_asked&limit=100") as? JsonObject)
            ?.get("items")?.let { it as? JsonArray }?.toList() ?: emptyList()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        emptyList()
    }

    // --- Lists and pages
    suspend fun companies(): JsonElement = get("/actions/companies")

    /** One page of contests; [scope] is "upcoming" or "past", [cursor] null for the first page. */
    suspend fun contests(scope: String, cursor: String?): JsonElement =
        get("/actions/contests?scope=" + enc(scope) + (cursor?.let { "&cursor=" + enc(it) } ?: ""))

    suspend fun contest(slug: String): JsonElement = get("/actions/contest/$slug")

    /** One page of daily challenges, newest first. */
    suspend fun daily(cursor: String?): JsonElement =
        get("/actions/daily-items" + (cursor?.let { "?cursor=" + enc(it) } ?: ""))

    suspend fun coverage(): JsonElement = get("/actions/coverage")

    suspend fun recommendations(): JsonElement = get(SiteScope.path("/actions/recommendations"))

    suspend fun dashboard(): JsonElement = get(SiteScope.path("/actions/dashboard"))

    suspend fun profile(): JsonElement = get(SiteScope.path("/actions/profile"))

    suspend fun homeSummary(): JsonElement = get("/actions/home/summary")

    suspend fun libraryProfile(): JsonElement = get("/actions/library/profile")

    suspend fun libraryCapabilities(): JsonElement = get("/actions/library/capabilities")

    suspend fun libraryPlatforms(): JsonElement = get("/actions/library/platforms")

    suspend fun libraryAccounts(): JsonElement = get("/actions/library/accounts")

    /** The intel screen's reads (company intel, the model, the company list). */
    suspend fun intelligence(path: String): JsonElement = get(path)

    /** Server time of the last progress sync, or null when it can't be read. */
    suspend fun progressSyncedAt(): String? = try {
        (call("/actions/status", cache = false) as? JsonObject)?.get("syncedAt")?.jsonPrimitive?.contentOrNull
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }

    // --- Notes
    suspend fun notes(sort: String): JsonElement = call("/actions/notes?sort=" + enc(sort), cache = false)

    suspend fun createNote(body: JsonObject): JsonElement = post("/actions/notes", body)

    suspend fun updateNote(id: String, patch: JsonObject): JsonElement =
        call("/actions/notes/" + enc(id), patch, "PATCH", cache = false)

    /** Creates the note when [id] is null, else changes the fields in [body]. */
    suspend fun saveNote(id: String?, body: JsonObject): JsonElement =
        if (id == null) createNote(body) else updateNote(id, body)

    suspend fun deleteNote(id: String): JsonElement = call("/actions/notes/" + enc(id), method = "DELETE", cache = false)

    // --- Practice sessions and exams
    /** The practice queues; [view] "archived" lists the archived ones. */
    suspend fun practiceQueues(view: String?): JsonElement =
        call("/actions/practice" + (view?.let { "?view=" + enc(it) } ?: ""), cache = false)

    suspend fun practiceSession(id: String): JsonElement = call("/actions/practice/" + enc(id), cache = false)

    suspend fun practiceOpen(id: String): JsonElement = post("/actions/practice/${enc(id)}/open")

    suspend fun practiceGoto(id: String, index: Int): JsonElement =
        post("/actions/practice/${enc(id)}/goto", buildJsonObject { put("index", index) })

    suspend fun practiceJump(id: String, index: Int): JsonElement = practiceGoto(id, index)

    suspend fun practiceSkip(id: String): JsonElement = post("/actions/practice/${enc(id)}/skip")

    /** Skips the current problem; null when the skip failed. */
    suspend fun skip(id: String): JsonElement? = orNull { practiceSkip(id) }

    suspend fun practiceStart(count: Int?, slugs: List<String>): JsonElement =
        post("/actions/practice", practiceBody(count, slugs))

    /** Starts a practice session and opens it on the PC: the given [slugs], else [problems] fresh ones. */
    suspend fun startPracticeOnPc(problems: Int? = null, slugs: List<String>? = null): JsonElement =
        post("/actions/practice/open-on-pc", practiceBody(problems, slugs.orEmpty()))

    private fun practiceBody(count: Int?, slugs: List<String>) = buildJsonObject {
        count?.let { put("count", it) }
        putJsonArray("slugs") { slugs.forEach { add(JsonPrimitive(it)) } }
    }

    /** Opens and starts one problem on the PC. */
    suspend fun handoffSolve(slug: String): JsonElement = post("/actions/solve-on-pc", buildJsonObject { put("slug", slug) })

    /** Adds one problem to the practice queue. */
    suspend fun queue(slug: String): JsonElement = post("/actions/queue", buildJsonObject { put("slug", slug) })

    suspend fun syncProgress(): JsonElement = post("/actions/sync-progress")

    /** Syncs solved progress; null when the sync failed. */
    suspend fun sync(): JsonElement? = orNull { syncProgress() }

    suspend fun examStart(count: Int, minutes: Int): JsonElement =
        post("/actions/exams", buildJsonObject { put("count", count); put("minutes", minutes) })

    suspend fun createExam(count: Int, minutes: Int): JsonElement = examStart(count, minutes)

    suspend fun examFinish(id: String): JsonElement = post("/actions/exam/${enc(id)}/finish")

    suspend fun finishExam(id: String): JsonElement = examFinish(id)

    suspend fun toggleSystemDesign(slug: String): JsonElement = post("/actions/systemdesign/$slug/toggle")

    suspend fun watchLater(): JsonElement = call("/actions/watch-later", cache = false)

    suspend fun setWatchLater(slug: String, on: Boolean): JsonElement =
        post("/actions/watch-later", buildJsonObject { put("slug", slug); put("on", on) })

    // --- Alerts: rules, subscriptions, this device
    suspend fun getRules(): JsonElement = call("/actions/device-rules", cache = false)

    /** Replaces the whole rule list ([ui.Rule] values). */
    suspend fun saveRules(rules: List<Rule>): JsonElement =
        call("/actions/device-rules", buildJsonObject { put("rules", JsonArray(rules.map { ruleJson(it) })) }, "PUT", cache = false)

    /** Sends a test alert for one rule. */
    suspend fun testRule(id: String): JsonElement = post("/actions/device-rules/${enc(id)}/test")

    /** What [rule] would have matched lately, as one line of text. */
    suspend fun previewRule(rule: Rule): String {
        val r = post("/actions/device-rules/preview", buildJsonObject { put("rule", ruleJson(rule)) }) as? JsonObject
        val matched = r?.get("matched")?.jsonPrimitive?.contentOrNull?.toDoubleOrNull()?.toInt() ?: 0
        val days = r?.get("days")?.jsonPrimitive?.contentOrNull?.toDoubleOrNull()?.toInt() ?: 30
        val titles = (r?.get("examples") as? JsonArray).orEmpty().mapNotNull {
            ((it as? JsonObject)?.get("title") ?: it).jsonPrimitive.contentOrNull
        }
        val head = if (matched == 0) "Nothing in the last $days days would have matched."
            else "Would have matched $matched alert${if (matched == 1) "" else "s"} in the last $days days."
        return if (titles.isEmpty()) head else head + " For example: " + titles.take(3).joinToString(", ")
    }

    suspend fun getSubscriptions(): JsonElement = call("/actions/subscriptions", cache = false)

    /** Sets the alert subscriptions; a null [contests] or [solves] is left as it is. */
    suspend fun putSubscriptions(all: Boolean, companies: Collection<String>, contests: Boolean?, solves: Boolean?): JsonElement =
        post("/actions/subscriptions", buildJsonObject {
            put("allCompanies", all)
            putJsonArray("companies") { companies.forEach { add(JsonPrimitive(it)) } }
            contests?.let { put("contests", it) }
            solves?.let { put("solves", it) }
        })

    suspend fun subscribePrefs(all: Boolean, companies: List<String>, contests: Boolean, solves: Boolean): JsonElement =
        putSubscriptions(all, companies, contests, solves)

    /** Registers this device's push token with the backend, then keeps it as the device token. */
    suspend fun registerDevice(token: String): JsonElement {
        val r = post("/actions/devices", buildJsonObject {
            put("deviceId", tokens.deviceId)
            put("token", token)
            put("platform", "android")
        })
        tokens.deviceToken = token
        return r
    }

    /** Tells the backend that a pushed command failed on this device. */
    suspend fun reportCommandFailure(id: String, command: String?, detail: String): JsonElement =
        post("/actions/commands/${enc(id)}/failure", buildJsonObject { put("command", command); put("detail", detail) })

    /** Sends one shared screenshot (or, with a null [uri], the [note] alone). */
    suspend fun uploadScreenshot(resolver: ContentResolver, uri: Uri?, note: String): JsonElement {
        val body = withContext(Dispatchers.IO) {
            buildJsonObject {
                put("note", note)
                if (uri != null) {
                    val bytes = resolver.openInputStream(uri)?.use { it.readBytes() }
                        ?: throw IOException("Couldn't read the screenshot")
                    put("mime", resolver.getType(uri) ?: "image/png")
                    put("image", java.util.Base64.getEncoder().encodeToString(bytes))
                }
            }
        }
        return post("/actions/screenshots", body)
    }

    private suspend fun <T> orNull(block: suspend () -> T): T? = try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }

    // A rule is the screen's ui.Rule, sent as its own toJson() (an element is sent as is). It is
    // reached by name so that this client builds before the rules screen does.
    private fun ruleJson(rule: Any): JsonElement =
        rule as? JsonElement ?: rule.javaClass.getMethod("toJson").invoke(rule) as JsonElement

    private fun enc(s: String): String = java.net.URLEncoder.encode(s, "UTF-8")

    private fun turns(e: JsonElement): List<Pair<String, String>> =
        ((e as? JsonObject)?.get("messages") as? JsonArray ?: e as? JsonArray).orEmpty().mapNotNull { m ->
            val o = m as? JsonObject ?: return@mapNotNull null
            val role = o["role"]?.jsonPrimitive?.contentOrNull ?: return@mapNotNull null
            val text = (o["content"] ?: o["text"])?.jsonPrimitive?.contentOrNull ?: return@mapNotNull null
            role to text
        }

    // --- Streaming chat (SSE). Posts the conversation, calling [onDelta] on each incremental
    // content chunk so the UI can render word-by-word; a one-shot JSON reply is passed whole.
    // The chat uses a streaming-friendly client derived from `http`: a longer read timeout and no
    // overall call timeout, since the first token may take a while.
    suspend fun chat(slug: String, messages: List<Pair<String, String>>, mode: String, onDelta: (String) -> Unit) {
        withContext(Dispatchers.IO) {
            // Chat has no retry and no cache fallback.
            val token = tokens.token ?: throw ApiException("No API token set. Add it in Settings.")
            val body = buildJsonObject {
                put("mode", mode)
                putJsonArray("messages") {
                    for ((role, content) in messages) add(buildJsonObject { put("role", role); put("content", content) })
                }
            }.toString()
            val request = Request.Builder()
                .url("$BASE/actions/problem/$slug/chat")
                .header("Authorization", "Bearer $token")
                .header("Accept", "text/event-stream, application/json")
                .post(body.toRequestBody("application/json".toMediaType()))
                .build()
            // newBuilder shares the connection pool of http. A callTimeout of 0 means no overall
            // limit; the 180 s limit applies between reads.
            val chatHttp = http.newBuilder()
                .readTimeout(180, TimeUnit.SECONDS)
                .callTimeout(0, TimeUnit.SECONDS)
                .build()
            try {
                val call = chatHttp.newCall(request)
                call.cancellable {
                    call.execute().use { resp ->
                        if (resp.code == 401 || resp.code == 403)
                            throw ApiException("Token rejected (${resp.code}).", resp.code)
                        if (!resp.isSuccessful) {
                            // The error body is cut to 200 characters, and a blank one gives a
                            // generic message.
                            val msg = resp.body?.string()?.take(200)?.takeIf { it.isNotBlank() }
                                ?: "Server error ${resp.code}"
                            throw ApiException(msg, resp.code)
                        }
                        // Stream text/event-stream; fall back to one-shot JSON if not.
                        if ((resp.body?.contentType()?.toString() ?: "").contains("event-stream")) {
                            val source = resp.body!!.source()
                            var line: String?
                            while (source.readUtf8Line().also { line = it } != null) {
                                val l = line!!
                                // Blank separators, "event:" and "id:" lines, and comments carry
                                // no content.
                                if (!l.startsWith("data:")) continue
                                val data = l.removePrefix("data:").trim()
                                // "[DONE]" ends the stream even if more lines follow.
                                if (data == "[DONE]") break
                                // Malformed chunks and chunks without "delta" are dropped
                                // silently.
                                val delta = runCatching {
                                    Json.parseToJsonElement(data).jsonObject["delta"]?.jsonPrimitive?.contentOrNull
                                }.getOrNull()
                                delta?.let(onDelta)
                            }
                        } else {
                            val json = Json.parseToJsonElement(resp.body!!.string())
                            (json as? JsonObject)?.get("reply")?.jsonPrimitive?.contentOrNull?.let(onDelta)
                        }
                    }
                }
            } catch (e: CancellationException) {
                throw e // stopped on purpose
            } catch (e: ApiException) {
                throw e
            } catch (e: Exception) {
                // Other failures, including a one-shot body that isn't JSON, become an
                // ApiException with no status code.
                throw ApiException(e.message ?: "Network error")
            }
        }
    }

    companion object {
        private val BASE: String get() = BuildConfig.BASE_URL
    }
}

/** Runs the blocking [block] on the IO dispatcher and cancels this in-flight OkHttp [Call] when the
 * calling coroutine is cancelled. A watcher child waits for cancellation and then cancels the call;
 * it is stopped once [block] has finished. */
suspend fun <T> Call.cancellable(block: () -> T): T = coroutineScope {
    // The watcher runs on Default so it never holds an IO thread; it only suspends until this
    // scope is cancelled.
    val watcher = launch(Dispatchers.Default) {
        try { awaitCancellation() } finally { this@cancellable.cancel() }
    }
    // Cancelling the watcher is required: coroutineScope waits for its children, so without it
    // this would never return. Its finally then cancels a call whose response is already closed.
    try { withContext(Dispatchers.IO) { block() } } finally { watcher.cancel() }
}
