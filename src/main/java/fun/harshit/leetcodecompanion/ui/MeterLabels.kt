package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

internal object MeterLabels {
    /** A blank name removes the label. */
    fun isRemoval(label: String): Boolean = label.isBlank()

    /** Parse the label payload defensively. Returns ip -> name; entries
     * missing either field are skipped, and in the object form blank names
     * are dropped. */
    fun parse(e: JsonElement): Map<String, String> {
        val obj = unwrap(e)
        // A bare top-level array, or an array under "labels"/"items".
        (e as? JsonArray)?.let { list ->
            return list.mapNotNull { el ->
                val o = el.obj() ?: return@mapNotNull null
                val ip = o.str("ip") ?: return@mapNotNull null
                val label = o.str("label", "name") ?: return@mapNotNull null
                // With duplicate ips, toMap keeps the last entry.
                ip to label
            }.toMap()
        }
        // Only reached for non-array input, because the array form returned above.
        if (obj != null) {
            val arr = obj.arr("labels", "items")
            if (arr != null) {
                return arr.mapNotNull { el ->
                    val o = el.obj() ?: return@mapNotNull null
                    val ip = o.str("ip") ?: return@mapNotNull null
                    val label = o.str("label", "name") ?: return@mapNotNull null
                    ip to label
                }.toMap()
            }
            // Or an object map { ip: "name" }.
            return obj
                .filterValues { it is JsonPrimitive && it !is JsonNull }
                .mapValues { it.value.jsonPrimitive.content }
                .filterValues { !isRemoval(it) }
        }
        // Any other shape yields no labels rather than an error.
        return emptyMap()
    }

    fun body(
        ip: String,
        label: String,
    ): JsonObject =
        buildJsonObject {
            // Both fields are trimmed, so a whitespace-only name is sent as an empty string.
            // isRemoval treats that as a blank name.
            put("ip", ip.trim())
            put("label", label.trim())
        }

    // Confirmation text for removing a name.
    const val REMOVE_TITLE = "Remove this name?"
    const val REMOVE_BODY =
        "Only the name is deleted. The address and its traffic are still counted."
}
