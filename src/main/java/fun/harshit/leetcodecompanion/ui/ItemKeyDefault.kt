/*
 * A key function that returns null for every item it is given.
 */
package `fun`.harshit.leetcodecompanion.ui

object ItemKeyDefault: (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
