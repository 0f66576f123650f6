package `fun`.harshit.leetcodecompanion.ui

// Yields null for every list item.
object NullItemKey : (Any?) -> Any? {
  /**
   * Ignores its argument, so every item gets the same null key.
   */
  override fun invoke(value: Any?): Any? = null
}
