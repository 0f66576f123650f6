/*
 * Adapts a per-item content-type function to an index-based one by looking the item up in items.
 */
package `fun`.harshit.leetcodecompanion.ui

internal class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
