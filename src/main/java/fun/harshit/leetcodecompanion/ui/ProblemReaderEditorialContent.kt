/*
 * Renders a problem's editorial from a JSON payload. A non-blank "html" field is preferred, then
 * "content", then "editorial" text. An empty state appears when nothing usable is found or
 * "available" is "false". Otherwise the chosen content is wrapped by page and shown in an HtmlView
 * filling the screen.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.DsEmpty
import `fun`.harshit.core.ds.DsSnack
import kotlinx.serialization.json.JsonElement

internal class ProblemReaderEditorialContent(
    private val context: Context,
    private val slug: MutableState<String>,
    private val say: DsSnack,
) {
    @Composable
    fun invoke(json: JsonElement) {
        // Blank html counts as absent, so html stays null and the text fields are tried instead.
        val html = json.str("html").takeIf { !it.isNullOrBlank() }
        val text =
            json.str("content") ?: json.str("editorial")
        val content = html ?: text.takeIf { !it.isNullOrBlank() }
        // An explicit "available" of "false" forces the empty state even when content was found.
        if (content == null || json.str(
                "available",
            ) == "false"
        ) {
            val reason =
                json.str("reason")
                    ?: "This problem has no editorial saved on the server."
            // For external slugs both the button label and its action are null together, so no
            // LeetCode link is offered.
            DsEmpty(
                "📖",
                "No editorial in the app yet",
                null,
                reason,
                if (ProblemLinks.isExternal(slug.value)) null else "Try the editorial on LeetCode",
                if (ProblemLinks.isExternal(slug.value)) {
                    null
                } else {
                    { openUrl(context, "https://leetcode.com/problems/${slug.value}/editorial/", say) }
                },
            )
        } else {
            val pageHtml =
                if (html != null) {
                    // The article link is appended after the HTML before page wraps it. With no
                    // articleUrl an empty string is appended, so the HTML passes through
                    // unchanged.
                    page(
                        html + json.str("articleUrl")
                            .let { u -> if (u == null) "" else "<hr><p><a href=\"$u\">Open this article on LeetCode</a></p>" },
                        false,
                        true,
                    )
                } else {
                    // Plain-text path: content is non-null here because this branch only runs when
                    // the check above failed.
                    page(content, true, true)
                }
            HtmlView(
                pageHtml,
                Modifier.fillMaxSize(),
            )
        }
    }
}
