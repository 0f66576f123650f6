package `fun`.harshit.leetcodecompanion.ui

/** Default content type for lazy list items: none. */
internal object ItemsDefault : (Any?) -> Nothing? {
    /**
     * Null for every item, so no item gets a distinct content type.
     */
    override fun invoke(o: Any?): Nothing? = null
}
