package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonElement

/**
 * Knows *only* how to reach the Watch-later API.
 */
interface WatchLaterRemote {
    /**
     * Returns the raw list reply; parsing happens elsewhere.
     */
    suspend fun get(): JsonElement
    /**
     * The reply's `on` field, when present, overrides the requested state.
     */
    suspend fun set(slug: String, on: Boolean): JsonElement
}
