/*
 * Turns JSON and string lists into short, size-capped plain text, and checks slugs and ids against
 * fixed patterns. compact writes an object as indented key lines down to a depth budget. It
 * flattens anything deeper into one-line bracketed summaries through compactValue and scalar.
 */
package `fun`.harshit.leetcodecompanion.tools

import java.net.URLEncoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

object Fmt {
    private val slugRe = Regex("^[a-z0-9-]{1,100}$")
    private val idRe = Regex("^[A-Za-z0-9_:.-]{1,80}$")
    fun enc(s: String): String = URLEncoder.encode(s, "UTF-8")
    fun compact(el: JsonElement?, maxChars: Int = 3600, arrayCap: Int = 12, depth: Int = 3): String {
        if (el == null) return "No data."
        val sb = StringBuilder()
        fun walk(e: JsonElement, ind: String, d: Int) {
            when (e) {
                is JsonObject -> for ((k, v) in e) {
                    // Stops the remaining keys of this object once the buffer passes maxChars.
                    // This return leaves only the current walk call, so outer levels may still
                    // append.
                    if (sb.length > maxChars) return
                    // While depth remains, a nested container gets a header line and its own
                    // indented block, and an empty array is dropped. Once depth runs out, the
                    // value is written inline.
                    if ((v is JsonObject || v is JsonArray) && d > 0) { if (v is JsonArray && v.isEmpty()) continue; sb.append(ind).append(k).append(if (v is JsonArray) " (${v.size}):\n" else ":\n"); walk(v, "$ind  ", d - 1) }
                    else sb.append(ind).append(k).append(": ").append(compactValue(v, 1)).append('\n')
                }
                is JsonArray -> { e.take(arrayCap).forEach { if (sb.length <= maxChars) sb.append(ind).append("- ").append(compactValue(it, 2)).append('\n') }; if (e.size > arrayCap) sb.append(ind).append("...and ${e.size - arrayCap} more\n") }
                else -> sb.append(ind).append(scalar(e)).append('\n')
            }
        }
        walk(el, "", depth)
        // The per-key checks only stop after the limit is passed, so the text is cut back to
        // maxChars here.
        return sb.toString().trimEnd().let { if (it.length > maxChars) it.take(maxChars) + "\n...truncated" else it.ifEmpty { "No data." } }
    }

    /**
     * At depth 0 an array shows only its size, as in [3], and an object shows only its entry
     * count. Otherwise at most 6 items or 8 entries appear.
     */
    private fun compactValue(el: JsonElement, depth: Int): String = when (el) {
        is JsonPrimitive -> scalar(el)
        is JsonArray -> if (depth <= 0) "[${el.size}]" else el.take(6).joinToString(", ", "[", if (el.size > 6) ", +${el.size - 6}]" else "]") { compactValue(it, depth - 1) }
        is JsonObject -> if (depth <= 0) "{${el.size}}" else el.entries.take(8).joinToString(", ", "{", if (el.size > 8) ", ...}" else "}") { (k, v) -> "$k=${compactValue(v, depth - 1)}" }
    }

    private fun scalar(el: JsonElement): String = if (el is JsonNull) "-" else oneLine((el as JsonPrimitive).content)
    fun slugOrNull(s: String?): String? = s?.trim()?.lowercase()?.takeIf(slugRe::matches)
    fun idOrNull(s: String?): String? = s?.trim()?.takeIf(idRe::matches)
    /**
     * With n=160, a 200-character string keeps 159 characters plus "...".
     */
    fun oneLine(s: String, n: Int = 160): String = s.replace(Regex("\\s+"), " ").trim().let { if (it.length > n) it.take(n - 1) + "..." else it }
    fun problemLine(el: JsonElement): String {
        fun f(k: String) = (el as? JsonObject)?.get(k)?.let { (it as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content }
        return "${if (f("solved") == "true") "[solved] " else ""}${f("title") ?: f("titleSlug") ?: "?"} (${f("titleSlug") ?: "-"}) ${f("difficulty") ?: ""} rating ${f("rating")?.toDoubleOrNull()?.toInt() ?: "-"} AC ${f("acRate")?.toDoubleOrNull()?.toInt() ?: "-"}%".trim()
    }

    fun lines(items: List<String>, max: Int, maxChars: Int = 3600): String {
        val kept = mutableListOf<String>()
        var chars = 0
        for (line in items.take(max)) {
            // Each kept line also counts one newline. The result stops at the first line that
            // would pass maxChars, and "more" covers both lines cut by max and lines cut by size.
            if (line.length + chars + 1 > maxChars) break
            kept += line
            chars += line.length + 1
        }
        val more = items.size - kept.size
        return kept.joinToString("\n") + if (more > 0) "\n...and $more more" else ""
    }
}
