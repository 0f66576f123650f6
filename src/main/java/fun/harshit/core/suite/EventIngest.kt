package `fun`.harshit.core.suite

import android.content.Context
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The app's event queue to the owner's server. [emit] puts an event in a persistent [Outbox];
 * [flush] uploads the queue in batches to `POST <base>/actions/events`. The counters behind [stats]
 * survive restarts.
 */
object EventIngest {
    /** Queue counters: [failed] were refused by the server, [dropped] fell off a full queue. */
    class Stats(val queued: Int, val sent: Long, val failed: Long, val dropped: Long, val lastUploadAt: Long)

    private const val BATCH = 100
    private const val CAPACITY = 5_000

    @Volatile private var app: Context? = null
    private var baseUrl = ""
    private var appId = "app"
    private var deviceIdOf: () -> String = { "" }
    private var tokenOf: () -> String? = { null }
    @Volatile private var paused = false
    private var outbox: Outbox? = null
    private var counters: SuiteStore? = null

    private val http: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    @Synchronized
    fun init(ctx: Context, baseUrl: String, appId: String, deviceId: () -> String, token: () -> String?) {
        val c = ctx.applicationContext
        this.baseUrl = baseUrl.trimEnd('/')
        this.appId = appId
        deviceIdOf = deviceId
        tokenOf = token
        if (app == null) {
            outbox = Outbox(SqliteOutboxStore(c, "ingest_$appId.db"), CAPACITY)
            counters = SuiteStore(c, "ingest_$appId")
        }
        app = c
    }

    /** While paused nothing is queued or uploaded. */
    fun setPaused(p: Boolean) {
        paused = p
    }

    fun deviceId(): String = deviceIdOf()

    /** Queues one event; false when it was not taken (not initialised, paused or a store error). */
    fun emit(kind: String, payload: JsonObject, ts: Long, key: String): Boolean {
        val box = outbox ?: return false
        if (paused) return false
        val record = buildJsonObject {
            put("key", key)
            put("kind", kind)
            put("ts", ts)
            put("payload", payload)
        }
        return runCatching {
            val dropped = box.enqueue(kind, record.toString(), key)
            if (dropped > 0) bump("dropped", dropped.toLong())
        }.isSuccess
    }

    /** Null until [init] has run. */
    fun stats(): Stats? {
        val box = outbox ?: return null
        val c = counters ?: return null
        return Stats(box.size(), c.getLong("sent"), c.getLong("failed"), c.getLong("dropped"), c.getLong("last_upload_at"))
    }

    /**
     * Uploads the queue, batch by batch, on the calling thread. Stops at the first failure; what
     * is left stays queued for the next flush. [force] uploads even while paused.
     */
    fun flush(force: Boolean) {
        val box = outbox ?: return
        if (paused && !force) return
        val token = tokenOf()?.takeIf { it.isNotBlank() } ?: return
        while (true) {
            val items = box.batch(BATCH)
            if (items.isEmpty()) return
            val body = buildJsonObject {
                put("app", appId)
                put("device_id", deviceId())
                put("events", JsonArray(items.mapNotNull { runCatching { Json.parseToJsonElement(it.payload) }.getOrNull() }))
            }
            val req = Request.Builder()
                .url("$baseUrl/actions/events")
                .header("Authorization", "Bearer $token")
                .post(body.toString().toRequestBody("application/json".toMediaType()))
                .build()
            val code = try {
                http.newCall(req).execute().use { it.code }
            } catch (e: Exception) {
                box.attempted(items)
                return
            }
            when {
                code in 200..299 -> {
                    box.ack(items)
                    bump("sent", items.size.toLong())
                    counters?.putLong("last_upload_at", System.currentTimeMillis())
                }
                // The server refused the batch as such: it is dropped and counted as refused.
                code == 400 || code == 413 || code == 422 -> {
                    box.ack(items)
                    bump("failed", items.size.toLong())
                }
                else -> {
                    box.attempted(items)
                    return
                }
            }
        }
    }

    @Synchronized
    private fun bump(name: String, by: Long) {
        val c = counters ?: return
        c.putLong(name, c.getLong(name) + by)
    }
}
