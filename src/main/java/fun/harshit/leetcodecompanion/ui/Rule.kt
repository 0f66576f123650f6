package `fun`.harshit.leetcodecompanion.ui

import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * One rule entry of the shape
 * `{id, name, enabled, event, match, conditions:[{field,op,value}]}`.
 * Plain data + pure helpers for the JSON round-trip and a readable summary.
 */
data class Rule(
    val id: String = UUID.randomUUID().toString(),
    val name: String = "",
    val enabled: Boolean = true,
    val event: String = "question_asked",
    val match: String = "all",
    val conditions: List<Cond> = emptyList(),
) {
    /** JSON array of the conditions as `{field, op, value}` objects (always written, even empty). */
    fun conditionsJson(): JsonArray = JsonArray(
        conditions.map { c ->
            buildJsonObject {
                put("field", c.field)
                put("op", c.op)
                put("value", c.value)
            }
        },
    )

    /** Readable summary: conditions joined by AND/OR, or "<event>: always" when there are none. */
    fun summary(schema: Schema?): String {
        if (conditions.isEmpty()) {
            // A null schema or an unknown event id falls back to the raw event id.
            val ev = schema?.events?.firstOrNull { it.id == event }?.label ?: event
            return "$ev: always"
        }
        // Any match value other than "any", including unexpected ones, joins with AND.
        val sep = if (match == "any") " OR " else " AND "
        return conditions.joinToString(sep) { c ->
            val f = schema?.fields?.get(c.field)?.label ?: c.field
            "$f ${opWord(c.op)} ${valueText(c.value)}"
        }
    }

    companion object {
        /** Parse one rule entry; missing keys fall back to the defaults. */
        fun from(e: JsonElement): Rule = Rule(
            id = str(e, "id") ?: UUID.randomUUID().toString(),
            name = str(e, "name") ?: "",
            enabled = str(e, "enabled") != "false",
            event = str(e, "event") ?: "question_asked",
            match = str(e, "match") ?: "all",
            conditions = arr(e, "conditions").map { el ->
                Cond(
                    field = str(el, "field") ?: "",
                    op = str(el, "op") ?: "==",
                    value = (el as? kotlinx.serialization.json.JsonObject)?.get("value") ?: JsonNull,
                )
            },
        )
    }

    /**
     * The id is always written; without it, from() would give the rule a fresh random UUID on
     * every parse.
     */
    fun toJson(): JsonObject = buildJsonObject {
        put("id", id)
        put("name", name)
        put("enabled", enabled)
        put("event", event)
        put("match", match)
        put("conditions", conditionsJson())
    }
}

// ── Human sentences for a rule ─────────────────────────────────────────────

internal fun JsonElement.strList(): List<String> = when (this) {
    is JsonArray -> map { it.jsonPrimitive.content }
    is JsonPrimitive -> if (this is JsonNull) emptyList() else listOf(content)
    else -> emptyList()
}

@JvmName("strListOf")
internal fun strList(v: JsonElement): List<String> = v.strList()

internal fun valueText(v: JsonElement): String {
    val s = v.strList()
    // A condition with no value yet, such as JsonNull or an empty array, shows an ellipsis.
    return if (s.isEmpty()) "\u2026" else {
        if (v is JsonArray) s.size
        s.joinToString(", ")
    }
}

/**
 * Ops without a wording, such as between, are shown as sent.
 */
internal fun opWord(op: String) = when (op) {
    "contains_all" -> "has all of"
    "contains_any" -> "has any of"
    "not_in" -> "is none of"
    "<=" -> "\u2264"
    "==" -> "is"
    ">=" -> "\u2265"
    "in" -> "is any of"
    "none_of" -> "has none of"
    else -> op
}
