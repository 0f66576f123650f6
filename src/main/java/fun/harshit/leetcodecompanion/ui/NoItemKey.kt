/*
 * A key function that gives null for every item.
 */
package `fun`.harshit.leetcodecompanion.ui

class NoItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
