package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** One entry from the watch's event log. */
data class WatchEvent(
    val id: String,
    val deviceId: String?,
    val name: String,
    val type: String,
    val data: String,  // optional extra, "" when absent
    val at: Long?      // epoch millis, null when absent
) {
    /**
     * Human title for the event type; other types get spaces for underscores
     * and a capital first letter.
     */
    val title: String
        get() = when (type) {
            "timeline_started" -> "Timeline started"
            "timeline_finished" -> "Timeline finished"
            "timeline_stopped" -> "Timeline stopped"
            else -> type.replace('_', ' ').replaceFirstChar { it.uppercase() }
                .ifBlank { "Event" }
        }

    companion object {
        /**
         * JsonNull is itself a JsonPrimitive, so it is excluded explicitly; otherwise a JSON null
         * would come back as the text "null" instead of null.
         */
        private fun JsonObject.str(key: String): String? =
            (this[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content

        /**
         * Turn a reply of the form `{events:[...]}` into rows; entries that are
         * not objects are skipped. `device_id` falls back to `deviceId`.
         */
        fun parse(payload: JsonElement): List<WatchEvent> {
            // A payload that is not an object, or has no "events" array, yields an empty list
            // rather than failing.
            val items = ((payload as? JsonObject)?.get("events") as? JsonArray) ?: emptyList<JsonElement>()
            return items.mapNotNull { el ->
                val o = el as? JsonObject ?: return@mapNotNull null
                // String primitives give their unquoted content. Arrays and nested values fall
                // back to their JSON text.
                val data = o["data"]?.let { d ->
                    when (d) {
                        is JsonNull -> ""
                        is JsonPrimitive -> d.content
                        // An object body is rendered as its values, without
                        // the type field.
                        is JsonObject -> d.entries
                            .filter { it.key != "type" }
                            .joinToString(", ") { (_, v) ->
                                (v as? JsonPrimitive)?.content ?: v.toString()
                            }
                        else -> d.toString()
                    }
                } ?: ""
                // Missing id or type become "", a missing name becomes "Watch", and data is cut to
                // 160 characters. A non-primitive "at" is ignored.
                WatchEvent(
                    id = o.str("id").orEmpty(),
                    deviceId = o.str("device_id") ?: o.str("deviceId"),
                    name = o.str("name") ?: "Watch",
                    type = o.str("type").orEmpty(),
                    data = data.take(160),
                    at = (o["at"] as? JsonPrimitive)?.let(WatchStatus::epochMs)
                )
            }
        }
    }
}
