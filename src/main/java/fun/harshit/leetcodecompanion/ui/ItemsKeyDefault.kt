package `fun`.harshit.leetcodecompanion.ui

/** Returns null for every item. */
object ItemsKeyDefault : (Any?) -> Nothing? {
    /**
     * Ignores its argument; the return type allows only null.
     */
    override fun invoke(p: Any?): Nothing? = null
}
