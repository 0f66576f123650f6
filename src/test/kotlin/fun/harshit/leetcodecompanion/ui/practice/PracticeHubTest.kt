package `fun`.harshit.leetcodecompanion.ui.practice

import `fun`.harshit.leetcodecompanion.ScreenHost
import androidx.activity.ComponentActivity
import androidx.activity.compose.ComposeHost
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.DesktopComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.runDesktopComposeUiTest
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.ui.CatalogController
import `fun`.harshit.leetcodecompanion.ui.CatalogFilter
import `fun`.harshit.leetcodecompanion.ui.ExamsPage
import `fun`.harshit.leetcodecompanion.ui.PracticeHub
import `fun`.harshit.leetcodecompanion.ui.WatchLaterProvider
import backend.Data
import backend.Store
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Practice tab against the stub backend: a session sent to the PC, the queues, skip and go-to, a timed exam. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class PracticeHubTest {
    private lateinit var activity: ComponentActivity
    private lateinit var api: Api

    @Before
    fun setUp() {
        val host = ScreenHost()
        activity = host.activity
        api = host.api
    }

    private fun hub(tab: String, block: suspend DesktopComposeUiTest.() -> Unit) = runDesktopComposeUiTest(400, 800) {
        setContent { ComposeHost.Provide(activity) { PracticeHub(api) {} } }
        onNodeWithText(tab).performClick()
        block()
    }

    private fun DesktopComposeUiTest.see(text: String, substring: Boolean = false) =
        waitUntil(timeoutMillis = 10_000) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    private fun session(id: String) = synchronized(Store.lock) { Store.practice[id]!! }

    @Test
    fun aSessionOfTheChosenCountIsSentToThePc() = hub("Queue") {
        onNodeWithText("More").performClick()
        onNodeWithText("Practice on PC (9)").performClick()
        see("Practice session with 9 problems sent to your PC.")
        val s = synchronized(Store.lock) { Store.practice.values.single() }
        assertEquals(9, (s["queue"] as List<*>).size)
        assertEquals(true, s["onPc"])
    }

    @Test
    fun theFindPageNarrowsTheCatalogQueuesAProblemAndPracticesTheResults() = runDesktopComposeUiTest(400, 800) {
        setContent { ComposeHost.Provide(activity) { WatchLaterProvider(api) { PracticeHub(api) {} } } }
        see("${Data.problems.size} problems")
        val hard = Data.problems.filter { it.difficulty == "Hard" }
        onNodeWithText("Hard").performClick()
        see("${hard.size} problems")
        onNodeWithText(hard.first().title).assertExists()
        // The bookmark of a row puts it in the Watch later queue.
        onAllNodesWithContentDescription("Add to Watch later")[0].performClick()
        waitUntil(timeoutMillis = 10_000) { synchronized(Store.lock) { Store.watchLater.size } == 1 }
        assertTrue(synchronized(Store.lock) { Store.watchLater.single() } in hard.map { it.slug })
        // The practice button sends the shown results.
        onNodeWithText("Practice on PC (${hard.size})").performClick()
        see("Practice session with ${hard.size} problems sent to your PC.")
        val s = synchronized(Store.lock) { Store.practice.values.single() }
        assertEquals(hard.map { it.slug }.toSet(), (s["queue"] as List<*>).toSet())
        // A search that matches nothing says so, and Reset brings every problem back.
        onNode(hasSetTextAction()).performTextInput("zzqxw")
        see("No matching problems")
        onNodeWithText("Reset filters").performClick()
        see("${Data.problems.size} problems")
    }

    @Test
    fun theCatalogsNextPageComesAfterTheRowsShown() = runBlocking {
        val catalog = CatalogController(this, CatalogFilter()) { qs -> api.fetch("/actions/catalog?$qs") }
        catalog.more()
        withTimeout(10_000) { while (catalog.loading || catalog.items.isEmpty()) delay(20) }
        val first = catalog.items
        catalog.more()
        withTimeout(10_000) { while (catalog.loading || !catalog.done) delay(20) }
        assertEquals(Data.problems.size, catalog.items.size)
        assertEquals(first, catalog.items.take(first.size))
    }

    @Test
    fun theLeetCodeSearchNarrowsByCompanyRecencyDifficultyAndSolvedState() = hub("Find") {
        onNodeWithText("LeetCode companies").performClick()
        see("${Data.problems.size} problems")
        val company = Data.problems.first().companies.first().slug
        fun count(test: (backend.Problem) -> Boolean) = Data.problems.count(test)
        val asked = { p: backend.Problem -> p.companies.any { it.slug == company } }
        // The search field at the top narrows the company chips to the names it holds.
        val name = Data.companyName(company)
        see(name)
        val other = Data.companyNames.values.first { !it.contains(name, ignoreCase = true) && onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() }
        onAllNodes(hasSetTextAction())[0].performTextInput(name)
        waitUntil(timeoutMillis = 10_000) { onAllNodesWithText(other).fetchSemanticsNodes().isEmpty() }
        onAllNodes(hasText(name) and !hasSetTextAction())[0].performClick()
        see("${count(asked)} problems")
        // Asked in the last 30 days by that company.
        val recent = { p: backend.Problem -> p.companies.any { it.slug == company && it.bucket == 1 } }
        onNodeWithText("Last 30 days").performClick()
        see("${count(recent)} problems")
        // A difficulty and a solved state that leave nothing say so.
        val solved = synchronized(Store.lock) { backend.Stats.solved() }
        val empty = listOf("Easy", "Medium", "Hard").flatMap { d -> listOf(d to "Solved", d to "Unsolved") }.first { (d, st) ->
            count { recent(it) && it.difficulty == d && (it.slug in solved) == (st == "Solved") } == 0
        }
        // The chips come before the result rows, which show difficulties too.
        onAllNodesWithText(empty.first)[0].performClick()
        onAllNodesWithText(empty.second)[0].performClick()
        see("0 problems")
        // The results' foot, below the cards, says so and resets every filter.
        onNode(hasScrollToIndexAction()).performScrollToNode(hasText("No matching problems"))
        onNodeWithText("Reset filters").performClick()
        see("${Data.problems.size} problems")
    }

    @Test
    fun theQueuesListTheServersSessionsAndOpenOne() {
        val older = runBlocking {
            val first = api.practiceStart(null, listOf("two-sum", "valid-anagram"))
            Thread.sleep(2) // session ids carry the creation time
            api.practiceStart(null, listOf("group-anagrams"))
            (first as kotlinx.serialization.json.JsonObject)["id"].toString().trim('"')
        }
        hub("Queues") {
            see("2 queues")
            see("0 of 1", substring = true)
            see("of 2", substring = true)
            assertEquals(1, onAllNodesWithText("Active").fetchSemanticsNodes().size)
            // Opening the older queue makes it the active one on the server.
            onAllNodesWithText("Practice, ", substring = true)[1].performClick()
            see("Valid Anagram")
            assertEquals(older, synchronized(Store.lock) { Store.activePractice })
        }
    }

    @Test
    fun skipAndGoToMoveTheCurrentProblem() {
        val id = runBlocking { api.practiceStart(null, listOf("two-sum", "valid-anagram", "group-anagrams")) }
            .let { (it as kotlinx.serialization.json.JsonObject)["id"].toString().trim('"') }
        hub("Queues") {
            see("Practice, ", substring = true)
            onAllNodesWithText("Practice, ", substring = true)[0].performClick()
            // The session's problems, in groups, each with its place and the current one marked.
            see("#3 · Medium", substring = true)
            see("Skip current")
            onNodeWithText("Skip current").performClick()
            // The pane takes no other move until the skip's answer is in (its buttons are disabled while it runs).
            waitUntil(timeoutMillis = 10_000) {
                session(id)["currentIndex"] == 1 &&
                    onAllNodes(hasContentDescription("Go to problem 3") and isEnabled()).fetchSemanticsNodes().isNotEmpty()
            }
            assertTrue("two-sum" in (session(id)["skipped"] as Set<*>))
            onNodeWithContentDescription("Go to problem 3").performClick()
            waitUntil(timeoutMillis = 10_000) { session(id)["currentIndex"] == 2 }
        }
    }

    @Test
    fun aTimedExamIsStartedFinishedAndGraded() = runDesktopComposeUiTest(400, 800) {
        var stats by mutableStateOf(false)
        setContent { ComposeHost.Provide(activity) { if (stats) ExamsPage(api) else PracticeHub(api) {} } }
        onNodeWithText("Exams").performClick()
        see("3")
        onNodeWithText("3").performClick()
        onNodeWithText("30 min").performClick()
        onNodeWithText("Start exam").performClick()
        onNodeWithText("Start").performClick()
        see("Exam created")
        val exam = synchronized(Store.lock) { Store.exams.values.single() }
        assertEquals(3, exam["count"]); assertEquals(30, exam["minutes"])
        // Coming back to the tab loads the list again: the exam is in progress.
        onNodeWithText("Queue").performClick()
        onNodeWithText("Exams").performClick()
        see("In progress")
        see("3 problems · 30 min")
        // One of its problems is accepted on the PC while the clock runs.
        synchronized(Store.lock) {
            Store.submissions += mutableMapOf("id" to "sub-exam", "titleSlug" to (exam["problems"] as List<*>)[0], "status" to "Accepted",
                "lang" to "cpp", "code" to "class Solution {};", "runtimeMs" to 3, "at" to Store.nowSec(), "via" to "import")
        }
        onNodeWithText("Finish").performClick()
        onAllNodesWithText("Finish")[1].performClick()
        see("Exam finished")
        assertEquals("finished", exam["status"])
        // Its grade shows in the exams of the Stats tab.
        stats = true
        see("Exam performance")
        onNode(hasScrollToIndexAction()).performScrollToNode(hasText("1/3 · finished"))
        // Its detail opens in the exams' detail slot and closes back to the list.
        onNodeWithText("1/3 · finished").performClick()
        see("Back to exams")
        onNodeWithText("Back to exams").performClick()
        see("Exam performance")
    }
}
