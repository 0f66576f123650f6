/*
 * Defines the JSON transport for ambient features: suspending get, post and put by path, plus a
 * conditional get that takes an etag.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.data.Conditional
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

interface AmbientRemote {
    suspend operator fun get(path: String): JsonElement
    /**
     * By default the etag is ignored, a full get always runs, and its result is wrapped in a
     * Conditional with false and null.
     */
    suspend fun getConditional(path: String, etag: String?): Conditional = Conditional(false, null, get(path))
    suspend fun post(path: String, body: JsonObject): JsonElement
    suspend fun put(path: String, body: JsonObject): JsonElement
}
