/*
 * A key-type function that returns null for every item.
 */
package `fun`.harshit.leetcodecompanion.ui

internal object NullContentType : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
