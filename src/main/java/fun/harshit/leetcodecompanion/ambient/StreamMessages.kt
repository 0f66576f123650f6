package `fun`.harshit.leetcodecompanion.ambient

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

object StreamMessages {

    fun hello(): String = "{\"type\":\"hello\",\"source\":\"phone\"}"

    fun ping(t: Long): String = "{\"type\":\"ping\",\"t\":$t}"

    const val END = "{\"type\":\"end\"}"

    fun parse(text: String): StreamMessage {
        // Malformed text and valid JSON that is not an object both end as Unknown, so a bad frame
        // never throws.
        val obj = try {
            Json.parseToJsonElement(text) as? JsonObject
        } catch (_: Throwable) {
            null
        } ?: return StreamMessage.Unknown

        // A missing or blank type falls to the else branch and reads as Unknown.
        return when (obj.str("type")?.trim()?.lowercase()) {
            "ready" -> StreamMessage.Ready(
                sampleRate = obj.num("sampleRate")?.toInt(),
                endSilenceMs = obj.num("endSilenceMs")?.toInt(),
                maxUtteranceSec = obj.num("maxUtteranceSec")?.toInt(),
                mode = obj.str("mode"),
            )
            "transcript" -> StreamMessage.Transcript(obj.str("text")?.length ?: 0)
            "vad" -> StreamMessage.Vad(obj.num("secs"))
            "idle" -> StreamMessage.Idle
            "answer" -> StreamMessage.Answer(
                decisionId = obj.id("decisionId"),
                answer = obj.str("answer"),
                route = obj.str("route"),
                verdict = obj.str("verdict"),
                notify = obj.flag("notify"),
                mode = obj.str("mode"),
                timingMs = timingMs(obj["timing"]),
            )
            "decision" -> StreamMessage.Decision(obj.id("decisionId"), obj.str("verdict"))
            "error" -> StreamMessage.Error(obj.str("error"))
            "pong" -> StreamMessage.Pong
            else -> StreamMessage.Unknown
        }
    }

    /** Best-effort engine latency from an answer frame: either a plain number,
     *  or the first present of the object's known summary fields. Negative or
     *  missing timing reads as null. */
    fun timingMs(e: JsonElement?): Long? {
        when (e) {
            is JsonPrimitive -> {
                // JsonNull is itself a JsonPrimitive, so it must be ruled out before reading
                // content.
                if (e is JsonNull) return null
                return e.content.trim().toDoubleOrNull()?.takeIf { it >= 0.0 }?.toLong()
            }
            is JsonObject -> {
                val explicitKeys = listOf("totalMs", "total", "ms", "answerMs")
                // The first present key wins even when its value is negative. A negative value
                // then returns null without trying the later keys.
                explicitKeys.firstNotNullOfOrNull { e.num(it) }?.let { explicit ->
                    return explicit.takeIf { it >= 0.0 }?.toLong()
                }
            }
            else -> return null
        }
        // Reached only by an object that holds none of the known keys.
        return null
    }

    // ── Field helpers. Every read is defensive: a missing or malformed field
    //    degrades to null, never an exception. ────────────────────────────────

    private fun JsonObject.p(k: String): JsonPrimitive? =
        (this[k] as? JsonPrimitive)?.takeIf { it !is JsonNull }

    /**
     * A blank value reads as null. Otherwise the text is returned as sent.
     */
    private fun JsonObject.str(k: String): String? =
        p(k)?.content?.takeIf { it.isNotBlank() }

    /** Numeric fields reject inf/NaN. */
    private fun JsonObject.num(k: String): Double? =
        p(k)?.content?.trim()?.toDoubleOrNull()?.takeIf { it.isFinite() }

    /** Trimmed; an empty id reads as null. */
    private fun JsonObject.id(k: String): String? = p(k)?.content?.trim()?.takeIf { it.isNotEmpty() }

    /**
     * A boolean sent as text or as a real bool. Lowercased compare, so unknown
     * spellings read as null.
     */
    private fun JsonObject.flag(k: String): Boolean? = when (p(k)?.content?.trim()?.lowercase()) {
        "true", "1" -> true
        "false", "0" -> false
        else -> null
    }
}
