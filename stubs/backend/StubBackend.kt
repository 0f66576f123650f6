// Stand-in for the app's backend servers (companion API, update server, reels media), written for local runs and tests.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

/** One local HTTP server on 127.0.0.1 that answers every path the app calls. */
object StubBackend {
    const val TOKEN = "stub-token"

    private var server: HttpServer? = null
    private var url: String? = null

    /**
     * Starts the server once per JVM on the port that `companion.baseUrl` names on 127.0.0.1 (else a free one), points
     * the setting at it and returns the URL.
     */
    @Synchronized
    fun start(): String {
        url?.let { return it }
        val port = System.getProperty("companion.baseUrl")?.let { Regex("^http://127\\.0\\.0\\.1:(\\d+)$").find(it) }
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port?.groupValues?.get(1)?.toInt() ?: 0), 0)
        s.createContext("/") { ex -> Router.handle(ex) }
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, "stub-backend").apply { isDaemon = true } }
        s.start()
        val u = "http://127.0.0.1:${s.address.port}"
        server = s
        url = u
        System.setProperty("companion.baseUrl", u)
        return u
    }

    /** Back to the initial state (tests). */
    fun reset() = Store.reset()

    /** While set (tests), every request is answered with this status, as by a server that is down. */
    @Volatile
    var outage: Int? = null
}

/** One incoming request. */
class Req(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val body: JsonElement?,
    val raw: ByteArray,
    val header: (String) -> String?,
) {
    var params: Map<String, String> = emptyMap()
    fun p(name: String): String = params.getValue(name)
    fun q(name: String): String? = query[name]?.takeIf { it.isNotEmpty() }
    fun qInt(name: String, def: Int): Int = q(name)?.toDoubleOrNull()?.toInt() ?: def
    fun qList(name: String): List<String> = q(name)?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
    fun b(name: String): JsonElement? = (body as? JsonObject)?.get(name)?.takeUnless { it is JsonNull }
    fun bStr(name: String): String? = (b(name) as? JsonPrimitive)?.contentOrNull
    fun bInt(name: String): Int? = (b(name) as? JsonPrimitive)?.let { it.doubleOrNull ?: it.contentOrNull?.toDoubleOrNull() }?.toInt()
    fun bBool(name: String): Boolean? = (b(name) as? JsonPrimitive)?.let { it.booleanOrNull ?: it.contentOrNull?.let { c -> c == "true" || c == "1" } }
    fun bList(name: String): List<JsonElement> = (b(name) as? JsonArray)?.toList() ?: emptyList()
    fun bStrList(name: String): List<String> = bList(name).mapNotNull { (it as? JsonPrimitive)?.contentOrNull }
}

/** An answer: a status, a content type and the body bytes, or a writer for a streamed body. */
class Resp(
    val status: Int,
    val type: String = "application/json",
    val bytes: ByteArray = ByteArray(0),
    val headers: Map<String, String> = emptyMap(),
    val stream: ((OutputStream) -> Unit)? = null,
)

fun ok(v: Any?, status: Int = 200, headers: Map<String, String> = emptyMap()) =
    Resp(status, "application/json", toJson(v).toString().toByteArray(), headers)

fun fail(status: Int, msg: String) = ok(mapOf("error" to msg), status)

class HttpError(val status: Int, msg: String) : RuntimeException(msg)

fun notFound(what: String): Nothing = throw HttpError(404, "$what not found")
fun bad(what: String): Nothing = throw HttpError(400, what)

/** Kotlin values to JSON: maps, lists, strings, numbers, booleans, null and JSON elements. */
fun toJson(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to toJson(it.value) })
    is Iterable<*> -> JsonArray(v.map { toJson(it) })
    is Array<*> -> JsonArray(v.map { toJson(it) })
    else -> JsonPrimitive(v.toString())
}

/** Path patterns with `{name}` segments, one handler each; the first match wins. */
object Router {
    private class Route(val method: String, val parts: List<String>, val h: (Req) -> Resp)

    private val routes = ArrayList<Route>()

    fun on(method: String, pattern: String, h: (Req) -> Resp) {
        routes += Route(method, pattern.trim('/').split('/'), h)
    }

    init {
        ProblemRoutes.register()
        UserRoutes.register()
        StudyRoutes.register()
        AmbientRoutes.register()
        MediaRoutes.register()
    }

    private fun match(r: Route, segs: List<String>): Map<String, String>? {
        if (r.parts.size != segs.size) return null
        val out = HashMap<String, String>()
        for (i in segs.indices) {
            val p = r.parts[i]
            if (p.startsWith("{")) out[p.trim('{', '}')] = segs[i] else if (p != segs[i]) return null
        }
        return out
    }

    fun handle(ex: HttpExchange) {
        try {
            val raw = ex.requestBody.readBytes()
            val path = ex.requestURI.rawPath
            val query = parseQuery(ex.requestURI.rawQuery)
            val method = ex.requestMethod.uppercase()
            Meter.count(ex.remoteAddress?.address?.hostAddress ?: "127.0.0.1", raw.size.toLong() + (ex.requestURI.toString().length + 64), 0)
            val resp = answer(ex, method, path, query, raw)
            send(ex, resp)
        } catch (e: Exception) {
            runCatching { send(ex, fail(500, e.message ?: e.toString())) }
        } finally {
            ex.close()
        }
    }

    private fun answer(ex: HttpExchange, method: String, path: String, query: Map<String, String>, raw: ByteArray): Resp {
        StubBackend.outage?.let { return fail(it, "server unavailable") }
        // The update manifest and its download, and the reel media server's files, are public, as on a plain file server.
        val public = path.startsWith("/android/") || MediaRoutes.isReelAsset(path)
        if (!public) {
            val auth = ex.requestHeaders.getFirst("Authorization")
            if (auth != "Bearer ${StubBackend.TOKEN}") return fail(401, if (auth == null) "missing bearer token" else "invalid token")
        }
        val segs = path.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
        val body = if (raw.isEmpty()) null else runCatching { Json.parseToJsonElement(String(raw)) }.getOrNull()
        if (raw.isNotEmpty() && body == null && ex.requestHeaders.getFirst("Content-Type")?.contains("json") == true)
            return fail(400, "body is not JSON")
        val req = Req(method, path, query, body, raw) { ex.requestHeaders.getFirst(it) }
        var pathMatched = false
        for (r in routes) {
            val m = match(r, segs) ?: continue
            pathMatched = true
            if (r.method != method) continue
            req.params = m
            val resp = try {
                Store.lock.withLockOrStream { r.h(req) }
            } catch (e: HttpError) {
                fail(e.status, e.message ?: "error")
            }
            return if (method == "GET") withEtag(resp, req.header("If-None-Match")) else resp
        }
        return if (pathMatched) fail(405, "method $method not allowed on $path") else fail(404, "no such path: $path")
    }

    /** Every JSON read carries an ETag; a matching If-None-Match gets 304 with no body. */
    private fun withEtag(r: Resp, ifNoneMatch: String?): Resp {
        if (r.status != 200 || r.stream != null || r.headers.containsKey("ETag") || !r.type.startsWith("application/json")) return r
        val tag = "\"" + java.security.MessageDigest.getInstance("SHA-1").digest(r.bytes).joinToString("") { "%02x".format(it) }.take(16) + "\""
        if (ifNoneMatch == tag) return Resp(304, headers = mapOf("ETag" to tag))
        return Resp(r.status, r.type, r.bytes, r.headers + ("ETag" to tag))
    }

    private fun send(ex: HttpExchange, r: Resp) {
        r.headers.forEach { (k, v) -> ex.responseHeaders.set(k, v) }
        if (r.status == 304 || r.status == 204) {
            ex.sendResponseHeaders(r.status, -1)
            return
        }
        ex.responseHeaders.set("Content-Type", r.type)
        val stream = r.stream
        if (stream != null) {
            ex.sendResponseHeaders(r.status, 0)
            val out = MeteredOut(ex.responseBody)
            try { stream(out) } catch (_: java.io.IOException) { }
            Meter.count("127.0.0.1", 0, out.n)
            return
        }
        ex.sendResponseHeaders(r.status, if (r.bytes.isEmpty()) -1 else r.bytes.size.toLong())
        if (r.bytes.isNotEmpty()) ex.responseBody.write(r.bytes)
        Meter.count("127.0.0.1", 0, r.bytes.size.toLong() + 128)
    }

    private fun parseQuery(q: String?): Map<String, String> {
        if (q.isNullOrEmpty()) return emptyMap()
        return q.split('&').filter { it.isNotEmpty() }.associate {
            val k = it.substringBefore('=')
            val v = it.substringAfter('=', "")
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
    }
}

private class MeteredOut(val o: OutputStream) : OutputStream() {
    var n = 0L
    override fun write(b: Int) { o.write(b); n++ }
    override fun write(b: ByteArray, off: Int, len: Int) { o.write(b, off, len); n += len }
    override fun flush() = o.flush()
}

/** Handlers run one at a time on the store, except streamed answers, which take the lock themselves. */
private inline fun Any.withLockOrStream(block: () -> Resp): Resp = synchronized(this) { block() }
