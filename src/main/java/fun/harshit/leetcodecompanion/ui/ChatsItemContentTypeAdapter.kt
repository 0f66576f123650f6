/*
 * Turns an item-based content-type function into the index-based form, by passing the item at that
 * index to contentType.
 */
package `fun`.harshit.leetcodecompanion.ui

import kotlin.jvm.functions.Function1

internal class ChatsItemContentTypeAdapter(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        val index = p1
        return contentType.invoke(items[index])
    }
}
