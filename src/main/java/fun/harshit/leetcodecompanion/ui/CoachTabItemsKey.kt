/*
 * Maps a list index to its item key by applying the key function to that index's element.
 */
package `fun`.harshit.leetcodecompanion.ui

import java.util.List

internal class ItemsKey(private val key: (Any) -> Any, private val items: List<*>) : (Int) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(index: Int): Any = key(items[index] as Any)
}
