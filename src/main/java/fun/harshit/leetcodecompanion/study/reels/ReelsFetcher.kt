/*
 * Performs one authenticated GET against BuildConfig.BASE_URL plus the key on the IO dispatcher
 * and turns the response into a FetchResult for the SwrFetcher contract. A cached ETag goes out as
 * If-None-Match so that a 304 becomes NotModified. A success carries the body and the new ETag,
 * and any other status or thrown exception becomes Failed.
 */
package `fun`.harshit.leetcodecompanion.study.reels

import `fun`.harshit.core.suite.FetchResult
import `fun`.harshit.core.suite.SwrFetcher
import `fun`.harshit.leetcodecompanion.BuildConfig
import `fun`.harshit.leetcodecompanion.data.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.CancellationException

internal class ReelsFetcher(
  private val token: () -> String?,
  private val client: OkHttpClient,
) : SwrFetcher {

  override suspend fun fetch(key: String, etag: String?): FetchResult = withContext(Dispatchers.IO) {
    try {
      // Without a token no request is made; the result is Failed with code 401.
      val tok = token() ?: return@withContext FetchResult.Failed(ApiException("No API token.", 401))
      val req = Request.Builder()
        .url(BuildConfig.BASE_URL + key)
        .header("Authorization", "Bearer $tok")
        .get()
      // A null or empty etag sends no conditional header, so the server returns a full body.
      if (!etag.isNullOrEmpty()) req.header("If-None-Match", etag)
      client.newCall(req.build()).execute().use { res ->
        if (res.code == 304) return@withContext FetchResult.NotModified
        if (res.isSuccessful) {
          return@withContext FetchResult.Ok(res.body?.string().orEmpty(), res.header("ETag"))
        }
        // The error body's "error" string, cut to 80 characters, is appended, e.g. "HTTP
        // 500|boom"; unparsable bodies leave the message empty.
        val msg = runCatching { ReelParse.root(res.body?.string().orEmpty())
          ?.let { (it["error"] as? JsonPrimitive)?.contentOrNull } }.getOrNull().orEmpty().take(80)
        FetchResult.Failed(ApiException("HTTP ${res.code}|$msg", res.code))
      }
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      FetchResult.Failed(e)
    }
  }
}
