package `fun`.harshit.leetcodecompanion.ambient

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Pure parsing rules for the `GET /actions/ambient/answers/stream` consumer. No IO.
 */
object SseAnswers {
    const val PATH = "/actions/ambient/answers/stream"

    /** Age in milliseconds past which an answer counts as stale. */
    const val STALE_MS = 40_000L

    /**
     * Map an SSE event to an [SseAnswer], or null (non-`answer` events, malformed or
     * non-object data).
     */
    fun parse(event: SseEvent): SseAnswer? {
        if (event.event != "answer") return null
        // Invalid JSON or a non-object payload yields null rather than throwing.
        val obj = runCatching { Json.parseToJsonElement(event.data) as? JsonObject }.getOrNull()
            ?: return null
        fun str(key: String): String? =
            (obj[key] as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content?.takeIf { it.isNotBlank() }
        return SseAnswer(
            // Server decisionId preferred; the frame's `id:` is the fallback.
            decisionId = str("decisionId") ?: event.id?.takeIf { it.isNotBlank() },
            answer = str("answer"),
            route = str("route"),
            pushed = str("pushed")?.lowercase()?.let { it == "true" || it == "1" },
            ts = str("ts")?.toDoubleOrNull()?.toLong(),
        )
    }
}
