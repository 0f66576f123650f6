package `fun`.harshit.leetcodecompanion.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import okhttp3.Call
import okhttp3.Request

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

/** Authed conditional GET. Sends `Authorization: Bearer <token>` and `If-None-Match: etag` when an
 * [etag] is given; returns the parsed JSON body + the response ETag, or `notModified=true` on a 304
 * (`Conditional`). Throws [ApiException]. */
private suspend fun Api.getConditional(path: String, etag: String?): Conditional = coroutineScope {
    // A missing token fails as 401 before any request is made.
    val key = tokens.token ?: throw ApiException("No API token set.", 401)
    val b = Request.Builder().url("https://api.example$path").header("Authorization", "Bearer $key").get()
    if (etag != null) b.header("If-None-Match", etag)
    val call = http.newCall(b.build())
    call.cancellable {
        call.execute().use { r ->
            if (r.code == 304) Conditional(notModified = true, etag = etag, body = null)
            else {
                // Any other non-2xx status throws, carrying the status as ApiException.code.
                if (!r.isSuccessful) throw ApiException("HTTP ${r.code}", r.code)
                // A body that doesn't parse as JSON becomes JsonNull.
                Conditional(false, r.header("ETag"), runCatching { Json.parseToJsonElement(r.body?.string().orEmpty()) }.getOrDefault(JsonNull))
            }
        }
    }
}
