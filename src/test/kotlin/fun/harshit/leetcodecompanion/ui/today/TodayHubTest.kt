package `fun`.harshit.leetcodecompanion.ui.today

import `fun`.harshit.leetcodecompanion.ScreenHost
import `fun`.harshit.leetcodecompanion.waitForText
import androidx.activity.compose.ComposeHost
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runDesktopComposeUiTest
import `fun`.harshit.leetcodecompanion.ui.TodayHub
import `fun`.harshit.leetcodecompanion.ui.arr
import `fun`.harshit.leetcodecompanion.ui.istTime
import `fun`.harshit.leetcodecompanion.ui.str
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Today tab: its Plan, Daily and Contests pages against the stub backend; a problem opens from each. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class TodayHubTest {
    private lateinit var host: ScreenHost
    private var opened: String? = null

    @Before
    fun setUp() {
        host = ScreenHost()
    }

    private fun today(page: Int, block: suspend androidx.compose.ui.test.DesktopComposeUiTest.() -> Unit) =
        runDesktopComposeUiTest(480, 2400) {
            setContent { ComposeHost.Provide(host.activity) { TodayHub(host.api, page, onDay = {}, onOpen = { opened = it }) } }
            block()
        }

    @Test
    fun planShowsTheStudyPlanAndTheDueRevisionsAndOpensAProblem() = today(0) {
        waitForText("6-week interview plan")
        onNodeWithText("Week 1:", substring = true).assertExists()
        onAllNodesWithText("Number of Islands")[0].performClick()
        assertEquals("number-of-islands", opened)

        onNodeWithText("Revision").performClick()
        val due = runBlocking { host.api.fetch("/actions/revision-queue?view=due") }
        waitForText("Due for revision · ${str(due, "total")}")
        val first = arr(due, "items").first()
        onNodeWithText(str(first, "title")!!).performClick()
        assertEquals(str(first, "titleSlug"), opened)
    }

    @Test
    fun dailyShowsTheDailyItemsNewestFirst() = today(1) {
        val first = arr(runBlocking { host.api.daily(null) }, "items").first()
        waitForText(str(first, "title")!!)
        onNodeWithText(str(first, "date")!!).assertExists()
        onAllNodesWithText("Open")[0].performClick()
        assertEquals(str(first, "titleSlug"), opened)
    }

    @Test
    fun contestsShowUpcomingTimesTheRatingPastQuestionsAndOtherSites() = today(2) {
        val next = arr(runBlocking { host.api.contests("upcoming", null) }, "items").first()
        waitForText(str(next, "title")!!)
        onNodeWithText(istTime(str(next, "startTime")!!.toLong()), substring = true).assertExists()
        // The latest rated contest of the data set.
        waitForText("1571")
        // Another site's contests, with their site and phase.
        waitForText("Codeforces Round (Div. 2)")
        onNodeWithText("Codeforces · ", substring = true).assertExists()
        onNodeWithText("· past", substring = true).assertExists()

        waitForText("Weekly Contest 473")
        onNodeWithText("Weekly Contest 473").performClick()
        waitForText("Merge Intervals", substring = true)
        onNodeWithText("Merge Intervals", substring = true).performClick()
        assertEquals("merge-intervals", opened)
    }
}
