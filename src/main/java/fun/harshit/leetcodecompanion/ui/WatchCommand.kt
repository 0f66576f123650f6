/*
 * Models one queued watch command and builds it from loosely shaped JSON. parseList accepts a bare
 * array or an object holding a commands array, and passes each element to parseOne, dropping any
 * that return null. parseOne unwraps an optional command envelope, requires a non-blank id, and
 * reads each camelCase key before its snake_case twin. preview then turns kind and payload into a
 * short queue-row label.
 */
package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/** Watch-command queue item. The payload is a free-form JSON object; the UI only previews
 *  well-known message-ish kinds safely and otherwise shows a kind summary. */
data class WatchCommand(
    val id: String,
    val deviceId: String?,
    val kind: String,
    val payload: JsonObject,
    val state: CmdState,
    val createdAt: Long?,
    val deliveredAt: Long?,
    val seenAt: Long?,
) {
    /** A short human preview for the queue row — never a raw JSON dump. */
    val preview: String
        get() = when (kind) {
            "show_message" -> (payload["text"] as? JsonPrimitive)?.contentOrNull.orEmpty().trim().let {
                // Text over 60 characters is cut to 60, trailing spaces are trimmed and an
                // ellipsis is added; text of exactly 60 is kept whole.
                if (it.length > 60) it.take(60).trimEnd() + "…" else it
            }.ifEmpty { "Message" }
            "start_timeline" -> "Start timeline"
            "stop_timeline" -> "Stop timeline"
            "refresh" -> "Refresh"
            else -> kind.replace('_', ' ').replaceFirstChar { it.uppercase() }.ifBlank { "Command" }
        }

    val isMessage: Boolean get() = kind == "show_message"

    companion object {
        /**
         * JSON null and blank strings both count as absent, so the `?:` fallbacks to snake_case
         * keys take effect.
         */
        private fun JsonObject.str(key: String): String? =
            (this[key] as? JsonPrimitive)?.takeUnless { it is JsonNull }
                ?.content?.takeIf { it.isNotBlank() }

        /**
         * Null or non-primitive values give null; conversion to milliseconds is left to
         * WatchStatus.epochMs.
         */
        private fun JsonObject.epoch(key: String): Long? =
            (this[key] as? JsonPrimitive)?.takeUnless { it is JsonNull }?.let { WatchStatus.epochMs(it) }

        /** The command id from either a bare command object or `{ command: {id, ...} }`. */
        fun parseId(e: JsonElement): String? {
            val o = e as? JsonObject ?: return null
            // A top-level id takes precedence over the id inside a command envelope.
            val direct = o["id"] ?: (o["command"] as? JsonObject)?.get("id")
            return (direct as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content?.takeIf { it.isNotBlank() }
        }

        /** Accepts a bare array or `{ commands: [...] }`. */
        fun parseList(e: JsonElement): List<WatchCommand> {
            // Any other shape, or an object without a commands array, gives an empty list instead
            // of an error.
            val arr: List<JsonElement> = when (e) {
                is JsonArray -> e
                is JsonObject -> (e["commands"] as? JsonArray) ?: emptyList()
                else -> emptyList()
            }
            return arr.mapNotNull { parseOne(it) }
        }

        fun parseOne(e: JsonElement): WatchCommand? {
            val root = e as? JsonObject ?: return null
            // Unwrap a `{command: {...}}` envelope when present, else use the object itself.
            val o = (root["command"] as? JsonObject) ?: root
            // Items without a usable id become null, so parseList skips them.
            val id = o.str("id") ?: return null
            // An object payload is used as is; a string payload is parsed as JSON and kept only if
            // it yields an object; otherwise the payload is empty.
            val payload = (o["payload"] as? JsonObject)
                ?: (o["payload"] as? JsonPrimitive)?.contentOrNull?.let {
                    // runCatching turns malformed JSON into null, so a bad payload does not drop
                    // the whole command.
                    runCatching { Json.parseToJsonElement(it) as? JsonObject }.getOrNull()
                }
                ?: JsonObject(emptyMap())
            // A missing kind becomes an empty string, which preview shows as "Command".
            return WatchCommand(
                id = id,
                deviceId = o.str("deviceId") ?: o.str("device_id"),
                kind = o.str("kind").orEmpty(),
                payload = payload,
                state = CmdState.of(o.str("state")),
                createdAt = o.epoch("createdAt") ?: o.epoch("created_at"),
                deliveredAt = o.epoch("deliveredAt") ?: o.epoch("delivered_at"),
                seenAt = o.epoch("seenAt") ?: o.epoch("seen_at"),
            )
        }
    }
}
