/*
 * A function that ignores its item and always returns null.
 */
package `fun`.harshit.leetcodecompanion.ui

object ItemsNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
