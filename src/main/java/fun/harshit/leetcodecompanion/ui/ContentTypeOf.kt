/*
 * Maps a list index to its item's content type via contentType.
 */
package `fun`.harshit.leetcodecompanion.ui

class ContentTypeOf(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
