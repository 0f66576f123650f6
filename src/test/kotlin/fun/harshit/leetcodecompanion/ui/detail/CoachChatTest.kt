package `fun`.harshit.leetcodecompanion.ui.detail

import `fun`.harshit.leetcodecompanion.ScreenHost
import androidx.activity.compose.ComposeHost
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import `fun`.harshit.leetcodecompanion.data.ApiException
import `fun`.harshit.leetcodecompanion.waitOnMain
import `fun`.harshit.leetcodecompanion.ui.CoachSessions
import `fun`.harshit.leetcodecompanion.ui.CoachTab
import backend.StubBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The coach chat on the reader's AI coach tab: a streamed reply, its history on the server, and New chat. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class CoachChatTest {
    private lateinit var host: ScreenHost

    @Before
    fun setUp() {
        StubBackend.start()
        StubBackend.reset()
        CoachSessions.drop("two-sum", false)
        host = ScreenHost()
    }

    @After
    fun tearDown() {
        StubBackend.outage = null
        CoachSessions.drop("two-sum", false)
    }

    private fun hasReply() = hasContentDescription("Coach: You asked", substring = true)

    @Test
    fun aReplyStreamsInAndTheHistoryComesBack() = runComposeUiTest {
        var shown by mutableStateOf(true)
        setContent { ComposeHost.Provide(host.activity) { if (shown) CoachTab(host.api, "two-sum") } }
        onNodeWithText("Give me a hint").performClick()
        waitUntil(timeoutMillis = 10_000) { onAllNodes(hasContentDescription("Coach: You asked: \"Give me a hint.\"", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        waitUntil(timeoutMillis = 10_000) { onAllNodes(hasContentDescription("Hint 1", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // The server kept the conversation: a fresh session loads it back.
        shown = false
        waitForIdle()
        CoachSessions.drop("two-sum", false)
        shown = true
        waitUntil(timeoutMillis = 10_000) { onAllNodes(hasReply()).fetchSemanticsNodes().isNotEmpty() }
        onNodeWithContentDescription("You: Give me a hint.").assertExists()
    }

    @Test
    fun newChatClearsTheConversationHereAndOnTheServer() = runComposeUiTest {
        setContent { ComposeHost.Provide(host.activity) { CoachTab(host.api, "two-sum") } }
        onNodeWithText("Give me a hint").performClick()
        waitUntil(timeoutMillis = 10_000) { onAllNodes(hasReply()).fetchSemanticsNodes().isNotEmpty() }
        onNodeWithContentDescription("New chat").performClick()
        waitForIdle()
        assertTrue(onAllNodes(hasReply()).fetchSemanticsNodes().isEmpty())
        onNodeWithText("Give me a hint").assertExists()
        waitUntil(timeoutMillis = 10_000) {
            runCatching { runBlocking { host.api.chatHistory("two-sum") } }.exceptionOrNull().let { it is ApiException && it.code == 404 }
        }
    }

    @Test
    fun aFailedReplyShowsWhyAndOffersRetry() = runComposeUiTest {
        StubBackend.outage = 503
        setContent { ComposeHost.Provide(host.activity) { CoachTab(host.api, "two-sum") } }
        onNodeWithText("Give me a hint").performClick()
        // The failure is handled on the main thread.
        waitOnMain { onAllNodes(hasText("Retry")).fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText("The tracker had a problem (503). Try again in a moment.").assertExists()
        // The half reply is dropped; the question stays for the retry.
        assertTrue(onAllNodes(hasContentDescription("Coach:", substring = true)).fetchSemanticsNodes().isEmpty())
        StubBackend.outage = null
        onNodeWithText("Retry").performClick()
        waitUntil(timeoutMillis = 10_000) { onAllNodes(hasReply()).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(1, onAllNodes(hasContentDescription("You: Give me a hint.")).fetchSemanticsNodes().size)
    }
}
