/*
 * Reads members out of kotlinx.serialization JSON trees leniently: each reader casts the receiver
 * to an object or array and yields null or an empty list on any shape mismatch instead of
 * throwing. The numeric readers parse the text from the string reader, and the element-first
 * functions simply delegate to the extension forms.
 */
package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal fun JsonElement?.arr(key: String): List<JsonElement> =
    ((this as? JsonObject)?.get(key) as? JsonArray) ?: emptyList()

internal fun JsonElement?.obj(key: String): JsonObject? = (this as? JsonObject)?.get(key) as? JsonObject

/** Content of a primitive member, or null when it is missing, not a primitive, or JSON null. */
internal fun JsonElement?.str(key: String): String? =
    ((this as? JsonObject)?.get(key) as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content

/**
 * Works from the primitive's content, so a quoted "2.5" and a bare 2.5 both give 2.5, while "true"
 * or other non-numeric text gives null.
 */
internal fun JsonElement?.dbl(key: String): Double? = str(key)?.toDoubleOrNull()

/**
 * Parses as a double and then truncates toward zero, so "3.9" gives 3, "-2.5" gives -2 and "1e3"
 * gives 1000.
 */
internal fun JsonElement?.int(key: String): Int? = str(key)?.toDoubleOrNull()?.toInt()

internal fun JsonElement?.entries(): List<Pair<String, JsonElement>> =
    (this as? JsonObject)?.entries?.map { it.key to it.value } ?: emptyList()

internal fun JsonElement.items(): List<JsonElement> = (this as? JsonArray) ?: emptyList()

/**
 * Unlike the other readers, this one throws when the receiver is not an array or the index is out
 * of range.
 */
internal fun JsonElement.at(i: Int): JsonElement = (this as JsonArray)[i]

// The same readers called with the element first, as most screens call them.
@JvmName("arrOf")
internal fun arr(e: JsonElement?, key: String): List<JsonElement> = e?.arr(key) ?: emptyList()

@JvmName("objOf")
internal fun obj(e: JsonElement?, key: String): JsonObject? = e?.obj(key)

@JvmName("strOf")
internal fun str(e: JsonElement?, key: String): String? = e?.str(key)

@JvmName("dblOf")
internal fun dbl(e: JsonElement?, key: String): Double? = e?.dbl(key)

@JvmName("intOf")
internal fun int(e: JsonElement?, key: String): Int? = e?.int(key)

@JvmName("entriesOf")
internal fun entries(e: JsonElement?): List<Pair<String, JsonElement>> = e?.entries() ?: emptyList()
