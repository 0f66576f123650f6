/*
 * Returns null for every item, whatever its value.
 */
package `fun`.harshit.leetcodecompanion.ui

object DecisionItemsNullKey : Function1<Any?, Nothing?> {

    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
