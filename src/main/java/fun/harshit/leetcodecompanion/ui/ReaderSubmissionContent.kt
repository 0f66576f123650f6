package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsSnack
import kotlinx.serialization.json.JsonElement

/** One submission (or reference solution) in the reader's My code tab: its verdict line, meta and code. */
@Composable
internal fun ColumnScope.ReaderSubmissionContent(element: JsonElement, code: String, passed: Boolean, context: Context, say: DsSnack) {
    remember(element, code, passed, context, say) { ProblemReaderSolutionItem(element, code, passed, context, say) }.invoke(this)
}
