package `fun`.harshit.leetcodecompanion.ui

// Applies the key function to the item at the given index.
class ItemKeyAt(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
  /**
   * The index must lie within items, or the list lookup throws.
   */
  override fun invoke(index: Int) = key(items[index])
}
