package `fun`.harshit.leetcodecompanion.ambient

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** Parses the stream-status poll response. */
object StreamStatusParse {

    /** The endpoint path of the stream-status poll. */
    const val PATH = "/actions/ambient/stream-status"

    /** Reads the live-stream count from the first recognised key: an array's size or a non-negative number. Returns null when no key yields a count. */
    fun connections(text: JsonElement): Int? {
        val obj = text as? JsonObject ?: return null
        // Keys are tried in this order and the first one that yields a count wins, so
        // "connections" beats "count".
        for (key in listOf("connections", "count", "streams", "active", "open")) {
            val element = obj[key]
            // An array counts its elements, so an empty array gives 0 and stops the search.
            if (element is JsonArray) return element.size
            val primitive = (element as? JsonPrimitive)?.takeIf { it !is JsonNull } ?: continue
            // Numeric strings count too; negatives, booleans and text fall through to the next
            // key. "2.9" gives 2.
            val number = primitive.content.trim().toDoubleOrNull()?.takeIf { it >= 0.0 }
            if (number != null) return number.toInt()
        }
        return null
    }
}
