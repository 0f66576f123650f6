/*
 * Adds lazy list rows keyed by each pair's first string. Each row shows the problem together with
 * its own reason text.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import kotlinx.serialization.json.JsonElement

internal fun LazyListScope.reasonItems(items: List<Pair<String, JsonElement>>, onOpen: (String) -> Unit) {
  items(items, key = { it.first }) { item ->
    val problem = item.second
    ProblemRow(problem, problem.str("reason"), onOpen)
  }
}
