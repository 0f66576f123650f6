package `fun`.harshit.leetcodecompanion.ui

/** Default per-item function of the list that yields null for every item. */
object NullKey : (Any?) -> Any? {
    /**
     * Returns null for every item, which leaves the key to the list's default.
     */
    override fun invoke(item: Any?): Nothing? = null
}
