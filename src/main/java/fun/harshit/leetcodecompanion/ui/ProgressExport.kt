package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** Builds the progress export route and reads its response. */
object ProgressExport {
    const val ROUTE = "/actions/progress/export"

    fun path(section: ExportSection?, scope: String?): String {
        val params = buildList {
            if (section != null) add("sections=${section.param}")
            Sites.param(scope)?.let(::add)
        }
        return ROUTE + if (params.isEmpty()) "" else "?" + params.joinToString("&")
    }

    fun sections(data: JsonElement): JsonObject =
        mObj(data, "sections") ?: (data as? JsonObject) ?: JsonObject(emptyMap())

    /** The section's members that are present and non-null in the export. */
    fun pick(data: JsonElement, section: ExportSection): Map<String, JsonElement> {
        val bag = sections(data)
        return section.keys.mapNotNull { key ->
            val value = bag[key]
            if (value == null || value is JsonNull) null else key to value
        }.toMap()
    }

    fun errorFor(data: JsonElement, section: ExportSection): String? {
        val errors = mObj(data, "errors") ?: return null
        return section.keys.firstNotNullOfOrNull { key ->
            val message = (errors[key] as? JsonPrimitive)
                ?.takeIf { it !is JsonNull }?.content
            message?.takeIf { it.isNotBlank() }
        }
    }

    fun truncatedNote(value: JsonElement, shown: Int): String? {
        if (mFlag(value, "truncated") != true || shown <= 0) return null
        return "Showing the first $shown. The full data is in the JSON export."
    }
}
