/*
 * Draws the recommendation at a given index as a problem row, taking the problem JSON from the
 * second value of its pair.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import kotlinx.serialization.json.JsonElement

class RecommendationsItemContent(
    private val items: List<Pair<*, *>>,
    private val onOpen: (Any?) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val r = items[index]
        // A second value that is not a JsonElement throws here.
        val problem = r.second as JsonElement
        ProblemRow(problem, str(problem, "reason"), onOpen)
    }
}
