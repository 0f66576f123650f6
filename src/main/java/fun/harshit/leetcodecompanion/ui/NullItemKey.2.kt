/*
 * A key function that returns null for every item passed to it.
 */
package `fun`.harshit.leetcodecompanion.ui

object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
