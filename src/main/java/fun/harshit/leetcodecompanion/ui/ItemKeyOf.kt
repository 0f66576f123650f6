/*
 * Maps a list index to that item's key via key.
 */
package `fun`.harshit.leetcodecompanion.ui

class ItemKeyOf(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
