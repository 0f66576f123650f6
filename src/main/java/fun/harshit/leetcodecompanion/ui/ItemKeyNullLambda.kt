/*
 * Key function that returns null for every item, whatever its value.
 */
package `fun`.harshit.leetcodecompanion.ui

object ITEM_KEY_NULL_LAMBDA : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
