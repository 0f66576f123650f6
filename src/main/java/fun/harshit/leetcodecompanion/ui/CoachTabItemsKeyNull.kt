/*
 * Function object that ignores its argument and always returns null.
 */
package `fun`.harshit.leetcodecompanion.ui

internal object CoachTabItemsKeyNull : (Any) -> Any? { override fun invoke(data: Any): Any? = null }
