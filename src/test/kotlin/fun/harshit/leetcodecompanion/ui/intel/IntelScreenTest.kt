package `fun`.harshit.leetcodecompanion.ui.intel

import `fun`.harshit.leetcodecompanion.ScreenHost
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.ComposeHost
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runComposeUiTest
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.ui.IntelScreen
import `fun`.harshit.leetcodecompanion.ui.IntelStore
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The Intel tab as the app calls it (IntelScreen over api.intelligence) against the stub's problem data set. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class IntelScreenTest {
    private lateinit var activity: ComponentActivity
    private lateinit var api: Api

    @Before
    fun setUp() {
        val host = ScreenHost()
        activity = host.activity
        api = host.api
        // The screen's state lives in one process-wide store: start each test from no filters and nothing loaded.
        IntelStore.state.run {
            reset(); data = null; points = null; model = null; pointsCache.clear(); modelKey = ""
            if (window != "1,2") chooseWindow("1,2")
        }
    }

    private fun ComposeUiTest.intel() = setContent {
        ComposeHost.Provide(activity) { IntelScreen(onRunIntelligence = { k -> api.intelligence(k) }) }
    }

    /** Waits for [text] while the state's debounced fetches (on the main looper) run. */
    private fun ComposeUiTest.waitFor(text: String) = waitFor(hasText(text, substring = true))
    private fun ComposeUiTest.waitFor(node: SemanticsMatcher) = waitUntil(timeoutMillis = 10_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        onAllNodes(node).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun theFullFilterBarNarrowsByCompanyTopicAndAcceptance() = runComposeUiTest {
        intel()
        waitFor("Showing 39 of 39 tagged questions (no filters)")
        val list = onNode(hasScrollToKeyAction())
        // A quick pick from the company list.
        onNodeWithText("Google").performClick()
        waitFor("Showing 19 of 39 tagged questions - Google")
        // The topics offered are the ones the chosen company asks.
        onNodeWithText("More filters").performClick()
        waitFor(hasText("stack") and hasClickAction())
        onNode(hasText("stack") and hasClickAction()).performScrollTo().performClick()
        list.performScrollToKey("status")
        waitFor("Showing 4 of 39 tagged questions - Google · Stack")
        // The acceptance range's upper field (company search, question number from and to, acceptance from and to, topic).
        list.performScrollToIndex(0)
        onAllNodes(hasSetTextAction())[4].performTextInput("50")
        val expected = runBlocking { api.fetch("/actions/company-intel?companies=google&topics=stack&acMax=50") }
        list.performScrollToKey("status")
        waitFor("Showing ${expected.jsonObject["summary"]!!.jsonObject["questions"]} of 39 tagged questions - Google · Stack · accept 0-50%")
        // Difficulty and recency go through the same single entry point as every filter change.
        IntelStore.state.update(true) { it.copy(topics = emptyList(), acMax = "", diffs = setOf("Medium"), recency = "1") }
        waitFor("Showing 5 of 39 tagged questions - Google · asked in the last 30 days · Medium")
    }

    @Test
    fun cardsAndHistogramsAreComputedFromTheAnswer() = runComposeUiTest {
        intel()
        waitFor("(no filters)")
        val list = onNode(hasScrollToKeyAction())
        // The answer's rates are in percent and read as such.
        list.performScrollToKey("kpis")
        waitFor(hasContentDescription("Median accept.: 54%. all cos: 54%"))
        list.performScrollToKey("hists")
        // Every tagged question weighted by its asks.
        waitFor(hasContentDescription("Question number distribution. Median 84"))
        list.performScrollToIndex(0)
        onNodeWithText("Google").performClick()
        list.performScrollToKey("hists")
        waitFor(hasContentDescription("Question number distribution. Median 56"))
    }

    @Test
    fun theModelViewFollowsItsWindow() = runComposeUiTest {
        intel()
        onNodeWithText("Predict & Profile").performClick()
        waitFor("Based on 39 questions with at least 2 reports in the window (of 39 in the catalog).")
        onNodeWithText("30 days").performClick()
        waitFor("Based on 35 questions with at least 2 reports")
    }
}
