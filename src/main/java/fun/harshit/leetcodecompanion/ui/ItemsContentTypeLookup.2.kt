package `fun`.harshit.leetcodecompanion.ui

/** Maps an item index to the content type of the item at that index. */
internal class ItemsContentTypeLookup(private val contentType: Any?.() -> Any?, private val items: List<Any>) : (Int) -> Any? {
    /**
     * The receiver is nullable, so contentType may return null for any item.
     */
    override fun invoke(p: Int): Any? = items[p].contentType()
}
