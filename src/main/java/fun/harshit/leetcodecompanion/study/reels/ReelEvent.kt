/*
 * Holds one reel event and converts it to and from a JSON object with snake_case keys. toJson
 * writes the two optional fields only when they are set and writes the time as an ISO-8601
 * instant. fromJson reads that same shape back.
 */
package `fun`.harshit.leetcodecompanion.study.reels

import java.time.Instant

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put

/**
 * One reel event, with its JSON form.
 */
data class ReelEvent(
    val id: String,
    val reelId: String,
    val revision: String,
    val type: EventType,
    val positionMs: Long,
    val checkpointId: String? = null,
    val answer: String? = null,
    val occurredAt: Long = 0L,
) {
    fun toJson(): JsonObject = buildJsonObject {
        put("id", id); put("reel_id", reelId); put("revision", revision)
        put("type", type.wire); put("position_ms", positionMs)
        // A null checkpoint or answer is left out rather than written as JSON null.
        checkpointId?.let { put("checkpoint_id", it) }
        answer?.let { put("answer", it) }
        // Epoch milliseconds become an ISO-8601 UTC instant string, the form Instant.parse reads
        // back in fromJson.
        put("occurred_at", Instant.ofEpochMilli(occurredAt).toString())
    }

    companion object {
        /**
         * A missing required key, a wrong element type, an unknown event type, or an unparsable
         * number or time throws inside runCatching, so the result is null.
         */
        fun fromJson(o: JsonObject): ReelEvent? = runCatching {
            ReelEvent(
                id = (o["id"] as JsonPrimitive).content,
                reelId = (o["reel_id"] as JsonPrimitive).content,
                revision = (o["revision"] as JsonPrimitive).content,
                type = EventType.of((o["type"] as JsonPrimitive).content)!!,
                positionMs = (o["position_ms"] as JsonPrimitive).content.toLong(),
                checkpointId = (o["checkpoint_id"] as? JsonPrimitive)?.contentOrNull,
                answer = (o["answer"] as? JsonPrimitive)?.contentOrNull,
                occurredAt = Instant.parse((o["occurred_at"] as JsonPrimitive).content).toEpochMilli(),
            )
        }.getOrNull()
    }
}
