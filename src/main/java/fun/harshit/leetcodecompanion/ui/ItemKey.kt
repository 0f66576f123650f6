/*
 * Turns a per-item key function into a key lookup by index over items.
 */
package `fun`.harshit.leetcodecompanion.ui

class ItemKey(val key: (Any?) -> Any, val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
