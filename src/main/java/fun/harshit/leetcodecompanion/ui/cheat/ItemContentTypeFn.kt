/*
 * Maps an index to the contentType result for the item there.
 */
package `fun`.harshit.leetcodecompanion.ui.cheat

internal class ItemContentTypeFn(val contentType: (CheatCard?) -> Any?, val items: List<CheatCard?>) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
