package `fun`.harshit.leetcodecompanion.ui

// Applies the content-type function to the item at the given index.
class ItemContentTypeAt(private val contentType: (Any?) -> Any?, private val items: List<Any?>) :
  (Int) -> Any?{
  /**
   * Looks up the item by index first, so an out-of-range index throws.
   */
  override fun invoke(index: Int) = contentType(items[index])
}
