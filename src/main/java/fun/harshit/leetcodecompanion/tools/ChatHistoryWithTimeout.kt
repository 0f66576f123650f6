/*
 * Fetches chat history for the slug read from args; withTimeout cancels the call and throws
 * TimeoutCancellationException after 30,000 ms.
 */
package `fun`.harshit.leetcodecompanion.tools

import kotlinx.coroutines.withTimeout

private val CHAT_TIMEOUT = 30_000L

suspend fun SuiteToolsProvider.chatHistoryWithTimeout(args: Args): Any = withTimeout(CHAT_TIMEOUT) {
    val s = slug(args)
    api.chatHistory(s)
}
