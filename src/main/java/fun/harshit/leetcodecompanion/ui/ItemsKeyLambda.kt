/*
 * Resolves an index to items[index] and returns the key computed for it.
 */
package `fun`.harshit.leetcodecompanion.ui

internal class ItemsKeyLambda(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
