/*
 * Draws one submission row. It takes the pair at the given index, works out from its JSON whether
 * the submission passed and what its code is, and shows the submission inside a card.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.core.ds.dsItem
import kotlinx.serialization.json.JsonElement

internal class ProblemReaderItemContent(private val items: List<Pair<String, JsonElement>>, private val context: Context, private val say: DsSnack) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val pair = items[index]
        val item = pair.component2()
        // A submission counts as passed if either field signals success, so records that carry
        // only one of the two fields still work.
        val passed = str(item, "passed") == "true" || str(item, "statusMsg") == "Accepted"
        val code = str(item, "code").orEmpty()
        val modifier = scope.dsItem()
        DsCard(modifier = modifier) {
            ReaderSubmissionContent(item, code, passed, context, say)
        }
    }
}
