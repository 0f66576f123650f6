package `fun`.harshit.leetcodecompanion.ui

/** Derives the key for the list item at a given index, by reading its element from the captured list. */
class KeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * An index outside the captured list throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
