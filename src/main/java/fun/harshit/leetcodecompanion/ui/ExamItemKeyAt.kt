/*
 * Turns a per-item key function into an index-based one by looking up items[i].
 */
package `fun`.harshit.leetcodecompanion.ui

/** Maps an index to the key of the item at that index. */
class ExamItemKeyAt(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(i: Int) = key(items[i])
}
