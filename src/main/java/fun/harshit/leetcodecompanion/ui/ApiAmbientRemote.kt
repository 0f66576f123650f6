package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.Conditional
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** A thin [AmbientRemote] adapter over the [Api] client; each op maps to exactly one [Api] call. */
class ApiAmbientRemote(private val api: Api) : AmbientRemote {
    /**
     * GET, PUT and POST all go through requestLive. The conditional GET is a separate call that
     * accepts a null etag.
     */
    override suspend fun get(path: String): JsonElement               = api.requestLive("GET", path)
    override suspend fun getConditional(path: String, etag: String?): Conditional = api.getConditional(path, etag)
    override suspend fun put(path: String, body: JsonObject): JsonElement = api.requestLive("PUT", path, body)
    override suspend fun post(path: String, body: JsonObject): JsonElement = api.requestLive("POST", path, body)
}
