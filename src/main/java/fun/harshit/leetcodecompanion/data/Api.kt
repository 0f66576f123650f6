package `fun`.harshit.leetcodecompanion.data

import java.io.File
import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.content
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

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
        }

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
                    return@withContext cancellable(call) {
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

    /** Cleared whenever a cached read is fetched fresh from the network. */
    var stale: Boolean = false
        private set

    /** Fetches all [paths] in parallel and returns the results in order. */
    suspend fun fetchAll(vararg paths: String): JsonArray = coroutineScope {
        // Results keep the order of paths. If one fetch throws, the others are cancelled and the
        // error propagates.
        JsonArray(paths.map { path -> async { get(path) } }.awaitAll())
    }

    // --- Streaming chat (SSE). Posts the conversation, calling [onDelta] on each incremental
    // content chunk so the UI can render word-by-word; a one-shot JSON reply is passed whole.
    // The chat uses a streaming-friendly client derived from `http`: a longer read timeout and no
    // overall call timeout, since the first token may take a while.
    suspend fun chat(slug: String, mode: String, messages: List<Pair<String, String>>, onDelta: (String) -> Unit) {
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
                cancellable(call) {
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
                                    Json.parseToJsonElement(data).jsonObject["delta"]?.jsonPrimitive?.content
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
        private const val BASE = "https://backend.example"
    }
}
