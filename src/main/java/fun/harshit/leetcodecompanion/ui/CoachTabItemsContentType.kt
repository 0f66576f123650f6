/*
 * Maps a list index to a content type by passing that index's element to the given function.
 */
package `fun`.harshit.leetcodecompanion.ui

import java.util.List

internal class ItemsContentType(private val contentType: (Any) -> Any?, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index] as Any)
}
