/*
 * A key function that returns null whatever item it is given.
 */
package `fun`.harshit.leetcodecompanion.ui

internal object NullKey : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
