package `fun`.harshit.leetcodecompanion.ui

/** [key] for items(): maps an index to the key of the item at that index. */
class ItemsKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * idx must be a valid index of items, else it throws.
     */
    override fun invoke(idx: Int): Any? = key(items[idx])
}
