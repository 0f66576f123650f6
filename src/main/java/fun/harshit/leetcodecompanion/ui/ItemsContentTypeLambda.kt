package `fun`.harshit.leetcodecompanion.ui

/** [contentType] for items(): maps an index to the content type of the item
 * at that index. */
class ItemsContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Same lookup as the key lambda; an out-of-range idx throws.
     */
    override fun invoke(idx: Int): Any? = contentType(items[idx])
}
