/*
 * Adapts an item-based content-type function to the index form that count-based lazy lists ask
 * for, by looking up each index in the list.
 */
package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonElement

/** An `(index) -> contentType` for the count-based `LazyListScope.items`. */
internal class IndexedContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Pair<String, JsonElement>>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
