/*
 * Loads the problem profile for the current slug into the produced state. Any failure thrown by
 * the fetch leaves the value as null.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonElement

internal suspend fun ProduceStateScope<JsonElement?>.fetchProblemProfile(api: Api, slug: MutableState<String>) {
    value = runCatching {
        api.fetch("/actions/problem-profile/${slug.value}")
    }.getOrDefault(null)
}
