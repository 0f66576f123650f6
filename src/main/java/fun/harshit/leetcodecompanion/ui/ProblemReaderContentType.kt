/*
 * Turns a content-type function over pairs into a lookup by index into the same kind of keyed
 * list.
 */
package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonElement

internal class ProblemReaderContentType(private val contentType: (Pair<String, JsonElement>) -> Any?, private val items: List<Pair<String, JsonElement>>) : (Int) -> Any?{
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
