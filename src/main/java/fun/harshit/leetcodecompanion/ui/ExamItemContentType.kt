/*
 * Turns a per-item content-type function into an index-based one by looking up items[i].
 */
package `fun`.harshit.leetcodecompanion.ui

/** Maps an index to the content type of the item at that index. */
class ExamItemContentType(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(i: Int) = contentType(items[i])
}
