/*
 * Holds the events a rule can react to and field definitions keyed by string.
 */
package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

class Schema(val events: List<SchemaEvent>, val fields: Map<String, SchemaField>)

/** Maps the server's published schema of events and condition fields onto the editor's model. */
fun parseSchema(root: JsonElement): Schema {
    // Missing event properties default to empty strings and an empty field list.
    val events = arr(root, "events").map { e ->
        SchemaEvent(
            id = str(e, "id").orEmpty(),
            label = str(e, "label").orEmpty(),
            description = str(e, "description").orEmpty(),
            fields = arr(e, "fields").map { it.jsonPrimitive.content },
        )
    }

    // Fields are keyed by id; if an id repeats, the last entry wins.
    val fields = arr(root, "fields").associate { f ->
        val id = str(f, "id").orEmpty()
        id to SchemaField(
            id = id,
            label = str(f, "label") ?: id,
            group = str(f, "group").orEmpty(),
            type = str(f, "type") ?: "number",
            ops = arr(f, "ops").map { it.jsonPrimitive.content },
            values = arr(f, "values").map { v ->
                if (v is JsonObject) (str(v, "value") ?: "") to (str(v, "label") ?: str(v, "value") ?: "")
                else v.jsonPrimitive.content to v.jsonPrimitive.content
            },
            unit = str(f, "unit"),
            min = dbl(f, "min"),
            max = dbl(f, "max"),
            description = str(f, "description"),
        )
    }

    return Schema(events, fields)
}
