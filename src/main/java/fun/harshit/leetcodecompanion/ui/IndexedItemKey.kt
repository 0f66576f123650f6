package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonElement

/**
 * An `(index) -> key` for the count-based `LazyListScope.items`: applies [key]
 * to the item at that index.
 */
internal class IndexedItemKey(
    private val key: (Pair<String, JsonElement>) -> Any,
    private val items: List<Pair<String, JsonElement>>,
) : (Int) -> Any {
    /**
     * Keys must be unique across the whole lazy list, as Compose rejects duplicate keys.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
