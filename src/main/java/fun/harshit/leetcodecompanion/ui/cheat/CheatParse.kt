/*
 * Turns cheat-sheet JSON into a CheatSheet and drops malformed pieces instead of failing. Text is
 * parsed to a JsonObject, then each category and its cards are read field by field through the
 * str, raw and strings helpers, which turn wrong-typed or blank values into null or an empty list.
 * Card IDs are deduplicated across the whole sheet, and ordered sorts the parsed categories for
 * display.
 */
package `fun`.harshit.leetcodecompanion.ui.cheat

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull

object CheatParse {

    fun parse(text: String): CheatSheet? {
        // Text that is not valid JSON, or whose root is not an object, gives null instead of an
        // exception.
        val root = runCatching { Json.parseToJsonElement(text) as? JsonObject }.getOrNull() ?: return null
        return parse(root)
    }

    fun parse(root: JsonObject): CheatSheet? {
        // A missing or non-array categories field rejects the whole sheet, while an empty array
        // gives a sheet with no categories.
        val arr = root["categories"] as? JsonArray ?: return null

        // The set is shared by all categories, so a card ID reused in a later category is dropped
        // there.
        val seen = mutableSetOf<String>()   // first occurrence wins on duplicate card IDs
        val categories = arr.mapIndexedNotNull { i, el ->
            val o = el as? JsonObject ?: return@mapIndexedNotNull null
            // Dropped categories still advance i, so a third entry with no order gets 1002 even if
            // an earlier entry was skipped.
            val id = str(o["id"]) ?: return@mapIndexedNotNull null
            val title = str(o["title"]) ?: return@mapIndexedNotNull null
            CheatCategory(
                id = id,
                title = title,
                order = (o["order"] as? JsonPrimitive)?.doubleOrNull?.toInt() ?: (1_000 + i),
                cards = (o["cards"] as? JsonArray)
                    ?.mapNotNull { (it as? JsonObject)?.let(::card) }
                    ?.filter { seen.add(it.id) }
                    .orEmpty(),
            )
        }
        // Version and updatedAt are optional and become null when absent or blank.
        return CheatSheet(str(root["version"]), str(root["updatedAt"]), categories)
    }

    private fun card(o: JsonObject): CheatCard? {
        val id = str(o["id"]) ?: return null
        val title = str(o["title"]) ?: return null
        // A code field that is not an object is treated as if it were missing.
        val codeObj = o["code"] as? JsonObject
        val code = if (codeObj != null) {
            // a code block with no code is no block
            raw(codeObj["text"])?.let { text ->
                CheatCode(
                    lang = str(codeObj["lang"]),
                    problemNumber = str(codeObj["problemNumber"]),
                    problemTitle = str(codeObj["problemTitle"]),
                    slug = str(codeObj["slug"]),
                    text = text,
                    source = str(codeObj["source"]),
                )
            }
        } else null
        return CheatCard(
            id = id,
            title = title,
            trigger = str(o["trigger"]),
            idea = str(o["idea"]),
            steps = strings(o["steps"]),
            complexity = str(o["complexity"]),
            pitfall = str(o["pitfall"]),
            code = code,
            questions = (o["questions"] as? JsonArray)?.mapNotNull { el ->
                (el as? JsonObject)?.let {
                    // A question is kept only if its title is present and not blank.
                    str(it["title"])?.let { t -> CheatQuestion(str(it["number"]), t, str(it["difficulty"])) }
                }
            }.orEmpty(),
            levelRefs = strings(o["levelRefs"]),
        )
    }

    /** Code comes through verbatim so leading whitespace and backslashes are never stripped. */
    private fun raw(el: JsonElement?): String? =
        (el as? JsonPrimitive)?.contentOrNull?.takeIf(String::isNotBlank)

    /**
     * Trims the value and turns blank into null; a JSON null becomes null.
     */
    private fun str(el: JsonElement?): String? =
        (el as? JsonPrimitive)?.contentOrNull?.trim()?.takeIf(String::isNotEmpty)

    /** A list of strings; anything that is not a list gives an empty one. */
    private fun strings(el: JsonElement?): List<String> = when (el) {
        is JsonArray -> el.mapNotNull {
            // Entries may be plain strings or objects, where text is used before title; other
            // entries are skipped.
            str(it as? JsonPrimitive) ?: (it as? JsonObject)?.let { o -> str(o["text"]) ?: str(o["title"]) }
        }
        else -> emptyList()
    }

    /**
     * Matches either the id or the title, ignoring case.
     */
    fun isChecklist(c: CheatCategory): Boolean =
        c.id.equals("checklist", true) || c.title.equals("interview checklist", true)

    /**
     * Interview checklist always leads; the rest sort by their order,
     * then by their position in the input.
     */
    fun ordered(cats: List<CheatCategory>): List<CheatCategory> =
        cats.withIndex()
            .sortedWith(
                compareBy<IndexedValue<CheatCategory>>({ if (isChecklist(it.value)) 0 else 1 }, { it.value.order }, { it.index })
            ).map { it.value }
}
