package `fun`.harshit.leetcodecompanion.ui.detail

import `fun`.harshit.leetcodecompanion.ScreenHost
import androidx.activity.compose.ComposeHost
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import `fun`.harshit.leetcodecompanion.ui.ProblemReader
import backend.StubBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The problem reader: statement, editorial, insights (starter code), similar problems and my code. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class])
@OptIn(ExperimentalTestApi::class)
class ProblemReaderTest {
    private lateinit var host: ScreenHost

    @Before
    fun setUp() {
        StubBackend.start()
        StubBackend.reset()
        RecordingWebView.pages.clear()
        host = ScreenHost()
    }

    @Test
    fun statementShowsInTheWebView() = runComposeUiTest {
        setContent { ComposeHost.Provide(host.activity) { ProblemReader(host.api, "two-sum") {} } }
        waitUntil(timeoutMillis = 10_000) { RecordingWebView.any("<h1>Two Sum</h1>") }
    }

    @Test
    fun editorialAndStarterCodeLoad() = runComposeUiTest {
        setContent { ComposeHost.Provide(host.activity) { ProblemReader(host.api, "two-sum") {} } }
        onNodeWithText("Editorial").performClick()
        waitUntil(timeoutMillis = 10_000) { RecordingWebView.any("Keep a hash map from value to index") }
        onNodeWithText("Insights").performClick()
        waitUntil(timeoutMillis = 10_000) { onAllNodes(hasText("Copy starter code")).fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText("Starter code (cpp)").assertExists()
    }

    @Test
    fun similarProblemsLoadAndOpenOne() = runComposeUiTest {
        setContent { ComposeHost.Provide(host.activity) { ProblemReader(host.api, "two-sum") {} } }
        onNodeWithText("Similar").performClick()
        waitUntil(timeoutMillis = 10_000) { onAllNodes(hasText("3Sum")).fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText("3Sum").performClick()
        // The reader now shows the picked problem.
        waitUntil(timeoutMillis = 10_000) { RecordingWebView.any("<h1>3Sum</h1>") }
    }

    @Test
    fun mySubmissionShowsTheStubsVerdict() = runComposeUiTest {
        runBlocking { host.api.submitCode("two-sum", "class Solution {};", "cpp") }
        setContent { ComposeHost.Provide(host.activity) { ProblemReader(host.api, "two-sum") {} } }
        onNodeWithText("My code").performClick()
        waitUntil(timeoutMillis = 10_000) { onAllNodes(hasText("class Solution {};", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(onAllNodes(hasText("Submitted")).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun noCodeYetSaysSo() = runComposeUiTest {
        setContent { ComposeHost.Provide(host.activity) { ProblemReader(host.api, "valid-anagram") {} } }
        onNodeWithText("My code").performClick()
        waitUntil(timeoutMillis = 10_000) { onAllNodes(hasText("No code saved for this problem yet.", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }
}
