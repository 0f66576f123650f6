/*
 * Builds the submission list for a problem slug. It fetches saved code and recent submission
 * history from the API, merges and de-duplicates them, and falls back to the solution endpoint
 * when both lists end up empty. The slug is read through the function each time a path is built.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

internal class ProblemReaderSubmissionsLoader(
    private val slug: () -> String,
    private val api: Api,
) {
    // Accepts a bare array, an object with "items", or a single object carrying "code".
    private suspend fun items(path: String): List<JsonElement> {
        // Any exception from fetch is swallowed and turns into an empty list, so one failing
        // endpoint does not stop the others.
        val result = runCatching {
            api.fetch(path)
        }.getOrNull()
        return if (result == null) {
            emptyList()
        } else {
            val arr =
                if (result is JsonArray) {
                    result.toList()
                } else if (result.arr("items").isNotEmpty()) {
                    result.arr("items")
                } else if (result is JsonObject && result.str("code") != null) {
                    listOf(result)
                } else {
                    null
                }
            if (arr == null) {
                emptyList()
            } else {
                arr
            }
        }
    }

    suspend fun load(): JsonArray {
        // Entries without code are dropped, except GitHub-sourced ones, which may carry only a
        // repoUrl.
        val mine =
            items("/actions/problem/${slug()}/my-code?liveFetch=false").filter { s -> !s.str("code").isNullOrBlank() || s.str("source") == "github" }
        val history =
            items("/actions/submission-history?titleSlug=${slug()}&limit=30").filter { h -> !h.str("code").isNullOrBlank() }
        // The key is submittedAt followed by the hash of code, or else of repoUrl. History is
        // listed first, so its copy survives when both lists hold the same submission.
        val unique =
            (history + mine).distinctBy { s -> (s.str("submittedAt") ?: "") + (s.str("code") ?: s.str("repoUrl") ?: "").hashCode() }
        return JsonArray(
            unique.takeIf { it.isNotEmpty() }
                ?: items("/actions/solution/${slug()}"),
        )
    }
}
