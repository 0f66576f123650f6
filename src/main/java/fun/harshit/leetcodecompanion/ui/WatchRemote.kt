/*
 * Declares the suspend operations for devices, config, events and commands. Each returns an
 * unparsed JsonElement, so callers do their own parsing.
 */
package `fun`.harshit.leetcodecompanion.ui

import java.io.UnsupportedEncodingException
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

internal interface WatchRemote {
    suspend fun overview(): JsonElement
    suspend fun config(): JsonElement
    suspend fun putConfig(doc: JsonObject, ifVersion: Int): JsonElement
    suspend fun approve(code: String, name: String?): JsonElement
    suspend fun revoke(id: String): JsonElement
    suspend fun events(limit: Int): JsonElement
    suspend fun command(deviceId: String?, kind: String, payload: JsonObject?): JsonElement
    /**
     * Kotlin callers are not forced to catch this; the annotation only makes the exception visible
     * to Java callers.
     */
    @Throws(UnsupportedEncodingException::class)
    suspend fun commandState(id: String): JsonElement
    suspend fun commands(limit: Int): JsonElement
}
