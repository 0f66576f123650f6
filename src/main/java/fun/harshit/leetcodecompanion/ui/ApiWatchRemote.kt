/*
 * Implements WatchRemote by turning each call into one HTTP request on the watch routes of an Api
 * and returning the raw JSON reply. The Api is fetched from the supplier on every call, so a
 * replaced instance is picked up without rebuilding this object. POST and PUT bodies are built as
 * JSON objects, and ids placed in a path are URL-encoded first.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.net.URLEncoder

/** Live backend implementation delegating to [Api]'s watch routes. */
class ApiWatchRemote(private val apiOf: () -> Api) : WatchRemote {
  private val api: Api get() = apiOf()

  override suspend fun approve(code: String, name: String?): JsonElement {
    val body = buildJsonObject {
      put("code", code)
      // A null or blank name is left out of the body rather than sent as an empty value.
      if (!name.isNullOrBlank()) put("name", name)
    }
    return api.request("POST", "/actions/watch/enroll/approve", body)
  }

  override suspend fun command(deviceId: String?, kind: String, payload: JsonObject?): JsonElement {
    val body = buildJsonObject {
      if (deviceId != null) put("deviceId", deviceId)
      put("kind", kind)
      // The body always carries payload, as JSON null when none is given, while deviceId is simply
      // omitted when null.
      put("payload", payload ?: JsonNull)
    }
    return api.request("POST", "/actions/watch/commands", body)
  }

  /**
   * Encoding keeps an id with slashes or spaces inside one path segment; for example "a/b" becomes
   * "a%2Fb".
   */
  override suspend fun commandState(id: String): JsonElement =
    api.request("GET", "/actions/watch/commands/" + URLEncoder.encode(id, "UTF-8"))

  override suspend fun commands(limit: Int): JsonElement =
    api.request("GET", "/actions/watch/commands?limit=" + limit)

  override suspend fun config(): JsonElement =
    api.request("GET", "/actions/watch/config")

  override suspend fun events(limit: Int): JsonElement =
    api.request("GET", "/actions/watch/events?limit=" + limit)

  override suspend fun overview(): JsonElement =
    api.request("GET", "/actions/watch")

  override suspend fun putConfig(doc: JsonObject, ifVersion: Int): JsonElement =
    api.request("PUT", "/actions/watch/config", buildJsonObject {
      put("doc", doc)
      put("ifVersion", ifVersion)
    })

  /**
   * Sends an empty JSON object as the body.
   */
  override suspend fun revoke(id: String): JsonElement =
    api.request("POST", "/actions/watch/devices/" + URLEncoder.encode(id, "UTF-8") + "/revoke",
                  buildJsonObject {})
}
