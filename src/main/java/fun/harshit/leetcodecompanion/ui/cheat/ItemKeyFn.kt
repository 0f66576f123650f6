/*
 * Maps a list index to the key function's result for that item.
 */
package `fun`.harshit.leetcodecompanion.ui.cheat

internal class ItemKeyFn(val key: (CheatCard?) -> Any, val items: List<CheatCard?>) : (Int) -> Any {
    override fun invoke(i: Int): Any = key(items[i])
}
