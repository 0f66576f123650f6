package `fun`.harshit.leetcodecompanion.ui

/** Default content type for list items: every item maps to `null`. */
internal object NullItemKey : (Any?) -> Any? {
    /**
     * One shared value puts every item in a single reuse pool.
     */
    override fun invoke(item: Any?): Any? = null
}
