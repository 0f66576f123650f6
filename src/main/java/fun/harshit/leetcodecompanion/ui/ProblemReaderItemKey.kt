/*
 * Turns a key function over pairs into a key lookup by index into the given list.
 */
package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonElement

internal class ProblemReaderItemKey(private val key: (Pair<String, JsonElement>) -> Any, private val items: List<Pair<String, JsonElement>>) : (Int) -> Any{
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
