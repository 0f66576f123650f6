package `fun`.harshit.core.suite

import `fun`.harshit.leetcodecompanion.BuildConfig
import `fun`.harshit.leetcodecompanion.data.ApiException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/** [SwrFetcher] that GETs the key (a server path) from the companion backend with the bearer [token]. */
class HttpSwrFetcher(
    private val token: () -> String?,
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build(),
) : SwrFetcher {
    override suspend fun fetch(key: String, etag: String?): FetchResult = withContext(Dispatchers.IO) {
        try {
            val tok = token() ?: return@withContext FetchResult.Failed(ApiException("No API token.", 401))
            val req = Request.Builder().url(BuildConfig.BASE_URL + key).header("Authorization", "Bearer $tok").get()
            if (!etag.isNullOrEmpty()) req.header("If-None-Match", etag)
            client.newCall(req.build()).execute().use { res ->
                if (res.code == 304) return@withContext FetchResult.NotModified
                val text = res.body?.string().orEmpty()
                if (res.isSuccessful) return@withContext FetchResult.Ok(text, res.header("ETag"))
                val msg = runCatching {
                    ((Json.parseToJsonElement(text) as? JsonObject)?.get("error") as? JsonPrimitive)?.contentOrNull
                }.getOrNull().orEmpty().take(80)
                FetchResult.Failed(ApiException("HTTP ${res.code}|$msg", res.code))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            FetchResult.Failed(e)
        }
    }
}
