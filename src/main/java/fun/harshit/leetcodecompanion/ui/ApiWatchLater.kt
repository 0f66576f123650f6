package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonElement

/** A thin [WatchLaterRemote] adapter over the [Api] client; each op maps to exactly one [Api] call. */
class ApiWatchLater(private val api: Api) : WatchLaterRemote {
    /**
     * Results pass through untyped as Any?, and slug and on reach setWatchLater unchanged.
     */
    override suspend fun get(): JsonElement                       = api.watchLater()
    override suspend fun set(slug: String, on: Boolean): JsonElement = api.setWatchLater(slug, on)
}
