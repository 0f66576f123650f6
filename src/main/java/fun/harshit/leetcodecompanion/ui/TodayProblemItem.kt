/*
 * Adds one lazy list row per problem pair and opens problems through the shared onOpen callback.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import kotlinx.serialization.json.JsonElement

internal fun LazyListScope.problemItems(items: List<Pair<String, JsonElement>>, onOpen: (String) -> Unit) {
  // Each pair's first string is the row key, so keys must be unique in the list. Null goes where
  // reasonItems passes a reason.
  items(items, key = { it.first }) { item -> ProblemRow(item.second, null, onOpen) }
}
