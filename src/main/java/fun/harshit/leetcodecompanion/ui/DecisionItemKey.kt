/*
 * Returns the item key for a lazy-list index by applying key to items[index]. An index out of
 * range throws.
 */
package `fun`.harshit.leetcodecompanion.ui

class DecisionItemKey(
    private val key: Function1<AmbientDecision, String>,
    private val items: List<AmbientDecision>,
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return this.key.invoke(this.items.get(index))
    }
}
