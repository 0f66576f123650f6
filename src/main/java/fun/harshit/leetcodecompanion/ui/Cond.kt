package `fun`.harshit.leetcodecompanion.ui

import java.util.UUID
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull

/**
 * A single filter clause: [field] compared by [op] against [value].
 *
 * [value] is a raw JSON value; it defaults to JSON `null`. [key] defaults to a random UUID.
 */
data class Cond(
    val key: String = UUID.randomUUID().toString(),
    val field: String,
    val op: String,
    val value: JsonElement = JsonNull,
)
