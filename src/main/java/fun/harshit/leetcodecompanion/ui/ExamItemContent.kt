/*
 * Draws the i-th list entry as a card holding a FinishExamRow for that exam.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.dsItem
import kotlinx.serialization.json.JsonElement

@Composable
fun ExamItemContent(
    s: LazyItemScope,
    items: List<Pair<Any, Any>>,
    i: Int,
    finishId: MutableState<String?>,
) {
    // Only the second value of each pair is used, and it must be a JsonElement or the cast throws.
    val e = items[i].second as JsonElement
    DsCard(modifier = s.dsItem()) {
        FinishExamRow(this, e, finishId)
    }
}
