package `fun`.harshit.leetcodecompanion.ambient

import `fun`.harshit.leetcodecompanion.BuildConfig
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.time.ZoneId

/** One POST of a chunk to `/actions/ambient/audio`, read into an [UploadOutcome]. */
internal object ChunkUpload {
    const val PATH = "/actions/ambient/audio"

    class Reply(val outcome: UploadOutcome, val body: JsonElement?)

    fun url(path: String): String = BuildConfig.BASE_URL.trimEnd('/') + path

    fun post(
        http: OkHttpClient, token: String, audio: ByteArray, headers: Map<String, String>,
        attempt: Int, now: Long = System.currentTimeMillis(), zone: ZoneId = ZoneId.systemDefault(),
    ): Reply {
        val req = Request.Builder().url(url(PATH))
            .header("Authorization", "Bearer $token")
            .header("Accept", "application/json")
            .apply { headers.forEach { (k, v) -> header(k, v) } }
            .post(audio.toRequestBody(Wav.MIME.toMediaType()))
            .build()
        return try {
            http.newCall(req).execute().use { resp ->
                val text = resp.body?.string().orEmpty()
                val json = runCatching { if (text.isBlank()) null else Json.parseToJsonElement(text) }.getOrNull()
                Reply(outcome(resp.code, json, resp.header("Retry-After")?.toLongOrNull(), attempt, now, zone), json)
            }
        } catch (e: Exception) {
            Reply(UploadOutcome.Retry(RecBackoff.delayMs(attempt)), null)
        }
    }

    private fun field(json: JsonElement?, k: String): JsonPrimitive? = ((json as? JsonObject)?.get(k) as? JsonPrimitive)

    fun outcome(code: Int, json: JsonElement?, retryAfterSec: Long?, attempt: Int, now: Long, zone: ZoneId): UploadOutcome {
        val error = field(json, "error")?.contentOrNull.orEmpty().lowercase()
        val mode = field(json, "mode")?.contentOrNull?.lowercase()
        return when {
            code in 200..299 -> when {
                mode == "off" -> UploadOutcome.StopServerOff
                else -> UploadOutcome.Sent(
                    stored = field(json, "stored")?.booleanOrNull ?: true,
                    duplicate = field(json, "duplicate")?.booleanOrNull ?: false,
                )
            }
            code == 401 || code == 403 -> UploadOutcome.StopToken
            code == 404 || code == 410 || mode == "off" -> UploadOutcome.StopServerOff
            code == 415 -> UploadOutcome.StopFormat
            code == 429 && ("daily" in error || field(json, "dailyLimit")?.booleanOrNull == true) ->
                UploadOutcome.DailyLimit(RateLimiter.nextMidnight(now, zone))
            code == 429 || code == 503 -> UploadOutcome.Retry((retryAfterSec?.times(1000)) ?: RecBackoff.delayMs(attempt))
            code == 400 || code == 413 || code == 422 -> UploadOutcome.Drop
            else -> UploadOutcome.Retry(RecBackoff.delayMs(attempt))
        }
    }
}
