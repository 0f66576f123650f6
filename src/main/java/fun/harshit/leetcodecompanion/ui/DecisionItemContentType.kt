/*
 * Returns the content type for a lazy-list index by applying contentType to items[index]. An index
 * out of range throws.
 */
package `fun`.harshit.leetcodecompanion.ui

class DecisionItemContentType(
    private val contentType: Function1<AmbientDecision, String>,
    private val items: List<AmbientDecision>,
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return this.contentType.invoke(this.items.get(index))
    }
}
