package `fun`.harshit.core.suite

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.io.InterruptedIOException
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import `fun`.harshit.leetcodecompanion.BuildConfig
import `fun`.harshit.leetcodecompanion.data.ApiException
import `fun`.harshit.leetcodecompanion.data.cancellable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The shared backend client.
 *
 * Every backend call in the app funnels through here, so there is exactly one answer
 * to the questions that are otherwise answered differently per call site:
 *
 *  • how a request cancels — through [cancellable]
 *  • how a transient failure is retried — GETs only, once, never on a 5xx. POSTs do
 *    not self-retry
 *  • what an error reads like — a non-2xx yields `Server error …` + the status code,
 *    a transport failure its own message (or `Network error`), while 401/403 (auth)
 *    always surface
 *  • the stale-while-error fallback — a failed GET serves its last good response
 */
class Api(
    private val tokenProvider: () -> String?,
    private val cacheDir: File? = null,
    val baseUrl: String = BASE_URL,
) {

    /** Set when the last response served was cached (offline / server failure). */
    @Volatile
    var stale: Boolean = false
        private set

    // Cache file per path: the SHA-1 of the path, in hex.
    private fun cacheFile(path: String): File? = cacheDir?.let {
        // SHA-1 is 20 bytes, so the name is "api_" plus 40 hex characters plus ".json". A
        // different query string gives a different file.
        val h = MessageDigest.getInstance("SHA-1")
            .digest(path.toByteArray())
            .joinToString("") { "%02x".format(it) }
        File(it, "api_$h.json")
    }

    suspend fun get(path: String, useCache: Boolean = true): JsonElement =
        call("GET", path, null, useCache)

    suspend fun post(path: String, body: JsonElement): JsonElement = call("POST", path, body)

    suspend fun put(path: String, body: JsonElement): JsonElement = call("PUT", path, body)

    suspend fun delete(path: String): JsonElement = call("DELETE", path, null)

    private suspend fun call(method: String, path: String, body: JsonElement?, useCache: Boolean = true): JsonElement =
        // I/O boundary: runs on Dispatchers.IO — the main thread must never block
        // on the network.
        withContext(Dispatchers.IO) {
            // A missing token fails with 401 before any request is sent, so callers see it as an
            // auth failure.
            val token = tokenProvider()
                ?: throw ApiException("No API token. Open LeetCode Companion once or set the token.", 401)
            val builder = Request.Builder()
                .url("$baseUrl$path")
                .header("Authorization", "Bearer $token")
            when (method) {
                "GET" -> builder.get()
                "DELETE" -> builder.delete()
                else -> {
                    val media = "application/json".toMediaType()
                    // POST and PUT with no body send "{}".
                    val rb = (body?.toString() ?: "{}").toRequestBody(media)
                    if (method == "PUT") builder.put(rb) else builder.post(rb)
                }
            }
            val request = builder.build()

            // GETs are idempotent, so one transport failure retries once after a short
            // pause. POST/PUT never retry (see the class doc). Cancellation is not a
            // failure and is never retryable.
            val call = shared.newCall(request)
            var attempt = 0
            while (true) {
                // An OkHttp Call can be executed only once, so each attempt runs a fresh clone of
                // the same request.
                val clone = call.clone()
                try {
                    return@withContext clone.cancellable {
                        clone.execute().use { resp ->
                        val text = resp.body?.string().orEmpty()
                        val detail = errorDetail(text)
                        // Auth is fatal and never retried.
                        if (resp.code == 401 || resp.code == 403) {
                            throw ApiException(detail ?: "Token rejected (${resp.code}).", resp.code)
                        }
                        // Any other non-2xx is a "Server error <code>", with the detail when
                        // the body has one. A GET failing with 5xx/408/429 serves its cached
                        // copy instead, which marks the response stale.
                        if (!resp.isSuccessful) {
                            // Only 5xx, 408 and 429 fall back to cache; any other 4xx always
                            // throws.
                            val cached = if (useCache && method == "GET" &&
                                (resp.code >= 500 || resp.code == 408 || resp.code == 429)) fromCache(path) else null
                            return@use cached
                                ?: throw ApiException(
                                    detail?.let { "Server error ${resp.code}: $it" } ?: "Server error ${resp.code}", resp.code
                                )
                        }
                        // A blank 2xx body is a valid empty result, not a parse error.
                        val element = if (text.isBlank()) JsonNull else try {
                            Json.parseToJsonElement(text)
                        } catch (_: Exception) {
                            throw IOException("Unexpected response (not JSON)")
                        }
                        if (method == "GET") {
                            // Only a body that parsed is written, raw. A failed write is ignored
                            // so caching never fails the call.
                            runCatching { cacheFile(path)?.let { it.parentFile?.mkdirs(); it.writeText(text) } }
                            // Only a successful GET clears the flag; POST, PUT and DELETE leave it
                            // as it was.
                            stale = false
                        }
                        element
                        }
                    }
                } catch (e: CancellationException) {
                    // These two catches sit before the generic one, so cancellation and API errors
                    // are never retried or reworded as a network failure.
                    throw e // cooperative cancellation must propagate, never swallow
                } catch (e: ApiException) {
                    throw e
                } catch (e: Exception) {
                    when {
                        // At most two attempts: only a GET, only on an IOException that is not an
                        // InterruptedIOException (OkHttp timeouts are one), and only on the first
                        // try. A non-JSON 2xx body also lands here, so a GET retries it once.
                        method == "GET" && e is IOException && e !is InterruptedIOException && attempt == 0 -> {
                            attempt++
                            delay(500)
                        }
                        else -> {
                            // Transport failure — the plain reason reaches the caller.
                            // GETs serve cache instead.
                            return@withContext (if (useCache && method == "GET") fromCache(path) else null)
                                ?: throw ApiException(e.message ?: "Network error")
                        }
                    }
                }
            }
            // The loop exits only by return or throw.
            @Suppress("UNREACHABLE_CODE")
            throw ApiException("Network error", 0)
        }

    /** The server's reason from a JSON error body (`error`, `detail` or `message`), or null. */
    private fun errorDetail(text: String): String? = runCatching {
        val o = Json.parseToJsonElement(text) as? JsonObject
        listOf("error", "detail", "message").firstNotNullOfOrNull { k ->
            (o?.get(k) as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content?.takeIf { it.isNotBlank() }
        }
    }.getOrNull()

    private fun fromCache(path: String): JsonElement? {
        val text = runCatching { cacheFile(path)?.takeIf { it.exists() }?.let { it.readText() } }.getOrNull() ?: return null
        val element = runCatching { Json.parseToJsonElement(text) }.getOrElse { return null }
        // The flag is set only once a cached copy has parsed; a missing or unreadable file returns
        // null and leaves it unchanged.
        stale = true
        return element
    }

    companion object {
        val BASE_URL: String get() = BuildConfig.BASE_URL

        // One client for every Api in the process, so all calls share its connection
        // pool. callTimeout sits above the read timeout.
        private val shared: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .callTimeout(90, TimeUnit.SECONDS)
            .build()
    }
}
