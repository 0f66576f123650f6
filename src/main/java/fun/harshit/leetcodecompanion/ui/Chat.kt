package `fun`.harshit.leetcodecompanion.ui

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri

import `fun`.harshit.leetcodecompanion.data.Api

import java.util.concurrent.CancellationException

/**
 * Hand the problem to the Claude app instead of the in-app chat. If the app is missing, the
 * prompt is copied to the clipboard and claude.ai is opened in a browser instead.
 */
private suspend fun discussInClaudeApp(api: Api, slug: String, ctx: Context, status: (Status?) -> Unit) {
    try {
        val starter = api.fetch("/actions/problem/$slug/starter?lang=cpp")
        // Each tag's string form loses its surrounding double quotes, so a tag printed as "Array"
        // reads Array.
        val topics = starter.arr("topicTags").joinToString(", ") { it.toString().trim('"') }
        // Missing fields fall back: the title to the slug, the difficulty to "?".
        val title = starter.str("title") ?: slug
        val difficulty = starter.str("difficulty") ?: "?"
        val statement = starter.str("statement") ?: ""
        val examples = starter.str("exampleTestcases") ?: ""

        // Built once, so the same text goes to the app share or to the clipboard.
        val prompt = buildString {
            appendLine("You are my Socratic coding-interview coach. I am practising this LeetCode problem and I will talk it through by voice. I do NOT want to write code right now.")
            appendLine()
            appendLine("Problem: $title ($difficulty)")
            appendLine("Topics: $topics")
            appendLine()
            appendLine("Statement:")
            appendLine(statement)
            appendLine()
            appendLine("Example inputs:")
            appendLine(examples)
            appendLine()
            append("Rules: do not reveal a full solution unless I ask. First ask me to explain my approach, then judge it for correctness, edge cases and time/space complexity. If I am stuck, give hints in levels. Keep every reply short enough to be spoken aloud. Begin by asking me to explain how I would approach it.")
        }
        // setPackage limits the share to that one package, so a missing app throws
        // ActivityNotFoundException instead of showing a chooser.
        val sent = try {
            // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
            ctx.startActivity(
                Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, prompt)
                    .setPackage("com.anthropic.claude")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
        if (sent) {
            // On success, any earlier status message is cleared.
            status(null)
        } else {
            // The copy happens before the browser opens, so the prompt is kept even when no
            // browser opens.
            val cm = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText("prompt", prompt))
            val opened = startSafely(ctx, Intent(Intent.ACTION_VIEW, Uri.parse("https://claude.ai/new")))
            status(
                Status(
                    if (opened) "Claude app not found. The prompt is copied: paste it into claude.ai."
                    else "Claude app not found and no browser either. The prompt is copied.",
                    ok = opened,
                ),
            )
        }
    } catch (e: CancellationException) {
        throw e // let the screen's scope unwind; swallowing this breaks structured concurrency
    } catch (e: Exception) {
        status(Status(e.friendlyMsg(), ok = false))
    }
}
