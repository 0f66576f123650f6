package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonElement

/**
 * Each element with a key unique in the list, for lazy-list keys: the value of the first of
 * [fields] it has, with "#2", "#3" ... added on repeats and "#i" (its index) when it has none.
 */
internal fun keyed(list: List<JsonElement>, vararg fields: String): List<Pair<String, JsonElement>> {
    val seen = HashMap<String, Int>()
    return list.mapIndexed { i, e ->
        val base = fields.firstNotNullOfOrNull { str(e, it) } ?: "#$i"
        val n = seen.merge(base, 1, Int::plus)!!
        (if (n == 1) base else "$base#$n") to e
    }
}
