/*
 * Content-type function that returns null for every item.
 */
package `fun`.harshit.leetcodecompanion.ui

/** Default per-item content type: none. */
object ExamItemKeyNone : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
