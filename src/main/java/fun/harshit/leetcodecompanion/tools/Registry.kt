package `fun`.harshit.leetcodecompanion.tools

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** Holds the tools by name, describes them as JSON and runs them with parsed args. */
class Registry(val tools: List<Tool>) {
    /**
     * associateBy keeps the last tool for a repeated name, so the size check below is what catches
     * duplicates.
     */
    private val byName: Map<String, Tool> = tools.associateBy { it.name }

    init {
        require(byName.size == tools.size) { "duplicate tool names" }
    }

    /** The full spec in the registry's own JSON shape: [{name,description,params,sensitivity}]. */
    fun describeJson(): String {
        val arr = buildJsonArray {
            for (t in tools) add(buildJsonObject {
                put("name", t.name)
                put("description", t.description)
                put("params", buildJsonObject {
                    for (p in t.params) put(p.name, buildJsonObject {
                        put("type", p.type); put("description", p.description); put("required", p.required)
                    })
                })
                put("sensitivity", t.sens.tag)
            })
        }
        return arr.toString()
    }

    fun names(): List<String> = tools.map { it.name }

    /**
     * Validate required args, run the handler, clip the output. Unknown tool / missing
     * required arg / thrown error all come back as a plain message string.
     */
    fun run(name: String, argsJson: String?): String {
        val t = byName[name] ?: return "Unknown tool $name. Use list to see the tools."
        // Malformed JSON and non-object JSON such as an array or a number both end here. Blank or
        // null args become an empty object.
        val obj = parseArgs(argsJson) ?: return "args must be a JSON object."
        val a = Args(obj)
        // This checks only that the argument is present, not its type.
        val missing = t.params.filter { it.required && !a.has(it.name) }
        if (missing.isNotEmpty()) return "Missing: " + missing.joinToString(", ") { it.name } + "."
        // A sensitive tool deletes or spends something that can't be restored: it runs only when
        // the caller passes confirm=true after asking the user.
        if (t.sens == Sens.SENSITIVE && a.bool("confirm") != true) return "${t.name} can't be undone. Ask the user, then call again with confirm=true."
        return try {
            clip(t.handler(a)?.toString() ?: "No data.")
        } catch (e: Exception) {
            // The message is capped at 200 characters, and a null or blank message becomes a
            // generic one.
            clip(e.message?.takeIf { it.isNotBlank() }?.take(200) ?: "The tool failed.")
        }
    }

    companion object {
        const val MAX_OUT = 3900

        private val json: Json = Json {
            ignoreUnknownKeys = true; isLenient = true
        }

        /** Parse the args string to a JsonObject; blank gives an empty object, null means it isn't one. */
        fun parseArgs(argsJson: String?): JsonObject? {
            if (argsJson.isNullOrBlank()) return JsonObject(emptyMap())
            return runCatching { json.parseToJsonElement(argsJson) as? JsonObject }.getOrNull()
        }

        /** Clip a tool result to MAX_OUT characters, cutting at the last line break where possible. */
        fun clip(s: String): String {
            if (s.length <= MAX_OUT) return s
            // 20 characters are reserved for the truncation suffix, so the result never exceeds
            // MAX_OUT.
            var cut = s.take(MAX_OUT - 20)
            val nl = cut.lastIndexOf('\n')
            if (nl != -1) cut = cut.substring(0, nl)
            // If the only line break is at index 0, the cut is empty, so the hard cut is used
            // instead.
            return (cut.ifEmpty { s.take(MAX_OUT - 20) }) + "\n...truncated"
        }
    }
}
