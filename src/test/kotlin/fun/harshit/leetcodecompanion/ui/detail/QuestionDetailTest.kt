package `fun`.harshit.leetcodecompanion.ui.detail

import `fun`.harshit.leetcodecompanion.ScreenHost
import androidx.activity.compose.ComposeHost
import androidx.compose.runtime.CompositionLocalProvider
import `fun`.harshit.core.ds.LocalDsSnackbar
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import `fun`.harshit.leetcodecompanion.ui.QuestionDetail
import backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The problem detail every Inbox item opens: its company, its actions' outcomes, and the way into the reader. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class])
@OptIn(ExperimentalTestApi::class)
class QuestionDetailTest {
    private lateinit var host: ScreenHost

    @Before
    fun setUp() {
        StubBackend.start()
        StubBackend.reset()
        RecordingWebView.pages.clear()
        host = ScreenHost()
    }

    @After
    fun tearDown() {
        StubBackend.outage = null
    }

    @Test
    fun showsTheCompanyAndOpensTheReader() = runComposeUiTest {
        setContent { ComposeHost.Provide(host.activity) { QuestionDetail(host.api, "two-sum", "Acme") {} } }
        onNodeWithText("Recently asked at Acme").assertExists()
        onNodeWithText("Read the problem, tests and editorial").performClick()
        waitUntil(timeoutMillis = 10_000) { RecordingWebView.any("<h1>Two Sum</h1>") }
    }

    @Test
    fun anActionReportsItsOutcome() = runComposeUiTest {
        val snack = RecordingSnack()
        setContent {
            ComposeHost.Provide(host.activity) {
                CompositionLocalProvider(LocalDsSnackbar provides snack) { QuestionDetail(host.api, "two-sum", null) {} }
            }
        }
        onNodeWithText("Queue").performClick()
        waitUntil(timeoutMillis = 10_000) { snack.said.isNotEmpty() }
        assertEquals("Queued", snack.said.last())

        StubBackend.outage = 503
        onNodeWithText("Queue").performClick()
        waitUntil(timeoutMillis = 10_000) { snack.said.size == 2 }
        assertEquals("Couldn't queue it. Check your connection and try again.", snack.said.last())
    }
}
