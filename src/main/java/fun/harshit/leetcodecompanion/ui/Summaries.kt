/*
 * Turns loosely shaped JSON into display summaries and does not fail on unknown keys. bySite
 * collects per-site objects, either from an object keyed by site or from a list of objects that
 * name their site. item reduces one element to a title, a short meta line, a slug-based uid and a
 * platform, and scalar formats primitives. summarize combines scalar fields and arrays, using item
 * for each array entry; the object keeps no state between calls.
 */
package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.util.Locale

// Generic readers + per-shape summaries: unknown keys and arrays are consumed
// gracefully rather than failing.
object Summaries {

    /**
     * Order is priority: the first key with a non-blank text value becomes the item's title.
     */
    private val TITLE_KEYS = listOf("title", "name", "label", "topic", "pattern", "skill", "titleSlug", "slug", "id")
    /**
     * Order decides which two values form the meta line; "platform" is filtered out of the meta
     * line in item.
     */
    private val SUB_KEYS = listOf("reason", "difficulty", "status", "verdict", "detail", "note", "action", "platform")

    /** Per-site objects, keyed by site or given as a platform-annotated list, sorted by site order. */
    fun bySite(part: JsonElement?): List<Pair<String, JsonObject>> {
        // Keys go through Sites.norm, and an entry is kept only if its key is in Sites.ORDER and
        // its value is an object.
        val direct = ((part as? JsonObject)?.toList()?.mapNotNull { (raw, v) ->
            val k = Sites.norm(raw)
            val vObj = v as? JsonObject
            if (k != null && k in Sites.ORDER && vObj != null) k to vObj else null
        }).orEmpty()
        // A list of objects naming their site under "platform" or "id" maps to the same model.
        val arr = (part as? JsonArray)?.toList() ?: part.mList("platforms").ifEmpty { part.mList("sites") }
        val fromArray = arr.mapNotNull { item ->
            val obj = item as? JsonObject ?: return@mapNotNull null
            val site = Sites.norm(obj.mText("platform") ?: obj.mText("id")) ?: return@mapNotNull null
            site to obj
        }
        // The keyed form wins, so list entries are used only when no keyed entry matched.
        val sites = direct.ifEmpty { fromArray }
        return sites.sortedBy { Sites.sortKey(it.first) }
    }

    /** camelCase/snake_case/kebab-case → human key. */
    fun humanKey(k: String): String {
        // For example, "sizeKB" becomes "size KB", then "size kb", then "Size kb", and "top_tags"
        // becomes "Top tags".
        val spaced = k.replace(Regex("([a-z0-9])([A-Z])"), "$1 $2").replace('_', ' ').replace('-', ' ')
        val s = spaced.trim().lowercase()
        return if (s.isEmpty()) s else s[0].uppercase() + s.substring(1)
    }

    fun item(x: JsonElement): ItemSummary? {
        if (x is JsonPrimitive) return scalar(x)?.let { ItemSummary(it, null, null, null) }
        val o = x as? JsonObject ?: return null
        val slug = o.mText("titleSlug") ?: o.mText("slug")
        val uid = if (o.mText("uid") != null || slug != null) Sites.slugOf(o.mText("uid"), slug) else null
        // With no usable title the item yields null, and callers drop it through mapNotNull.
        val title = TITLE_KEYS.firstNotNullOfOrNull { o.mText(it)?.takeIf { v -> v.isNotBlank() } } ?: return null
        // A meta value equal to the title is skipped, so the title is not repeated.
        val meta = SUB_KEYS.mapNotNull { k ->
            o.mText(k)?.takeIf { it.isNotBlank() && it != title }?.takeIf { k != "platform" }
        }
            .take(2).joinToString(" · ")
        // A title taken from a slug key is prettified; any other title is cut to 120 characters.
        val display = if (title == o.mText("titleSlug") || title == o.mText("slug")) ProblemLinks.pretty(title) else title.take(120)
        return ItemSummary(display, meta.takeIf { it.isNotBlank() }?.take(140), uid, o.mText("platform"))
    }

    fun scalar(v: JsonElement): String? {
        val p = v as? JsonPrimitive ?: return null
        if (p is JsonNull) return null
        // Whole numbers print without a fraction; others with two decimals, locale-independent.
        val n = p.content.toDoubleOrNull()
        // Quoted numbers such as "42" skip this branch and are returned as their text.
        if (!p.isString && n != null && n.isFinite()) {
            // Examples: 3.0 gives "3" and 2.5 gives "2.50", while 1e13 fails the size check and
            // gives "10000000000000.00".
            return if (n == kotlin.math.round(n) && kotlin.math.abs(n) < 1e12) n.toLong().toString()
            else "%.2f".format(Locale.ROOT, n)
        }
        return p.content.takeIf { it.isNotBlank() }?.take(80)
    }

    /** Direct scalars as label/value pairs; non-empty arrays as compact item lists. */
    fun summarize(part: JsonElement, maxScalars: Int = 8, maxItems: Int = 6): GenericSummary {
        val o = part as? JsonObject
            ?: return if (part is JsonArray) {
                val all = part.toList()
                GenericSummary(
                    emptyList(),
                    listOf(
                        ListSummary(
                            "Items",
                            all.size,
                            all.take(maxItems).mapNotNull { item(it) },
                        ),
                    ),
                )
            } else {
                GenericSummary(emptyList(), emptyList())
            }
        // These keys are excluded from both the scalar pairs and the lists.
        val dropped = setOf("truncated", "sizeKB", "keys")
        val scalars = o.toList()
            .filter { it.first !in dropped }
            .mapNotNull { (k, v) -> scalar(v)?.let { humanKey(k) to it } }
            .take(maxScalars)
        val lists = o.toList()
            .filter { it.first !in dropped }
            .mapNotNull { (k, v) ->
                val list = v as? JsonArray
                // Nested objects and empty arrays produce no list.
                if (list == null || list.isEmpty()) null
                else ListSummary(
                    humanKey(k),
                    list.size,
                    list.take(maxItems).mapNotNull { item(it) },
                )
            }
        return GenericSummary(scalars, lists)
    }
}
