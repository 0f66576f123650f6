package `fun`.harshit.leetcodecompanion.ui

/** Maps an item index to the key of the item at that index. */
internal class ItemsKeyLookup(private val key: Any.() -> Any, private val items: List<Any>) : (Int) -> Any {
    /**
     * p must be a valid index into items; anything else throws IndexOutOfBoundsException.
     */
    override fun invoke(p: Int): Any = items[p].key()
}
