/*
 * Renders up to ten recent commits as rows, each titled by the first line of its message and
 * subtitled by author and time. A row opens the commit's web page on click only when it has an
 * https link.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsGroupRow
import `fun`.harshit.leetcodecompanion.study.Commit
import java.text.DateFormat
import java.util.Date

internal class LatestCommitsContent(
    private val commits: List<Commit>,
    private val format: DateFormat,
    private val context: Context,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        commits.take(10).forEach { commit ->
            val title = commit.message.lineSequence().firstOrNull().orEmpty()
                .ifBlank { commit.sha.take(7) }
            // A time of zero or less is left out, leaving only the author; positive values are
            // read as epoch milliseconds.
            val subtitle = commit.author + if (commit.at > 0) " - " + format.format(Date(commit.at)) else ""
            // A null or non-https url gives a null onClick.
            val link = commit.url?.takeIf { it.startsWith("https://") }
            DsGroupRow(
                title = title,
                subtitle = subtitle,
                onClick = link?.let { url -> remember(context, url) { { openUrl(context, url) } } },
            )
        }
    }
}

private fun openUrl(context: Context, url: String) {
    // NEW_TASK allows starting an activity from a context that is not an Activity.
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
