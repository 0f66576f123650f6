/*
 * Gives every submission row the same content type: always null.
 */
package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonElement

internal object ProblemReaderItemType : (Pair<String, JsonElement>) -> Any? {
  override fun invoke(item: Pair<String, JsonElement>): Any? = null
}
