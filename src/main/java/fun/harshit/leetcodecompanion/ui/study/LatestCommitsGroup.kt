/*
 * Wraps the commit rows in an inset group titled "Latest commits", shaped to be used as a lazy
 * list item. All data passes straight through to LatestCommitsContent.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsInsetGroup
import `fun`.harshit.leetcodecompanion.study.Commit
import java.text.DateFormat

internal class LatestCommitsGroup(
    private val commits: List<Commit>,
    private val format: DateFormat,
    private val context: Context,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        DsInsetGroup(title = "Latest commits") {
            LatestCommitsContent(commits, format, context)()
        }
    }
}
