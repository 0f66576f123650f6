/*
 * Adapts a per-item content-type function into a lookup by index over items.
 */
package `fun`.harshit.leetcodecompanion.ui

class ItemContentType(
    val contentType: (Any?) -> Any?,
    val items: List<*>
) : (Int) -> Any? {
    override fun invoke(idx: Int): Any? {
        return contentType(items[idx])
    }
}
