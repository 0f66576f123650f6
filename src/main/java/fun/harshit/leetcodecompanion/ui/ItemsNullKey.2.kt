package `fun`.harshit.leetcodecompanion.ui

/** Gives no content type for any item. */
internal object ItemsNullKey : (Any?) -> Nothing? { override fun invoke(p: Any?): Nothing? = null }
