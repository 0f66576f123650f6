package `fun`.harshit.leetcodecompanion.ui.stats

import android.content.Intent
import androidx.activity.compose.ComposeHost
import androidx.compose.ui.test.DesktopComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.runDesktopComposeUiTest
import `fun`.harshit.leetcodecompanion.ui.ProfileScreen
import `fun`.harshit.leetcodecompanion.ui.RecommendationsScreen
import `fun`.harshit.leetcodecompanion.ui.StatsScreen
import `fun`.harshit.leetcodecompanion.ui.agoShort
import `fun`.harshit.leetcodecompanion.ui.arr
import `fun`.harshit.leetcodecompanion.ui.dbl
import `fun`.harshit.leetcodecompanion.ui.obj
import `fun`.harshit.leetcodecompanion.ui.str
import `fun`.harshit.leetcodecompanion.ScreenHost
import `fun`.harshit.leetcodecompanion.waitForText
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Instant

/** The Stats tab against the stub backend: the overview's figures and charts, the skills page's cards, submissions, progress export; profile and recommendations. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class StatsScreenTest {
    private lateinit var host: ScreenHost
    private var opened: String? = null

    @Before
    fun setUp() {
        host = ScreenHost()
    }

    private fun stats(block: suspend DesktopComposeUiTest.() -> Unit) = runDesktopComposeUiTest(480, 2400) {
        setContent { ComposeHost.Provide(host.activity) { StatsScreen(host.api) { opened = it } } }
        block()
    }

    /** Picks a page of the tab row, which scrolls sideways on a phone. */
    private fun DesktopComposeUiTest.tab(title: String) = onNode(hasText(title) and hasClickAction()).performScrollTo().performClick()

    @Test
    fun overviewShowsTotalsStreakRatingAndChartsFromTheBackend() = stats {
        val profile = runBlocking { host.api.fetch("/actions/profile") }
        val ls = runBlocking { host.api.fetch("/actions/learning-state") }
        val totals = obj(profile, "totals")
        val activity = obj(profile, "activity")
        waitForText("${str(totals, "solved")} solved")
        onNodeWithText("Streak ${str(activity, "currentStreak")} days · best ${str(activity, "longestStreak")}").assertExists()
        waitForText("${Math.round(dbl(ls, "yourRating")!!)} after ${str(ls, "gamesPlayed")} games")
        // Charts: the activity grid, the solved-by-difficulty bars and this month's solved line.
        onNode(hasContentDescription("${str(activity, "totalActiveDays")} active days of the last 84")).assertExists()
        val easy = obj(obj(totals, "byDifficulty"), "EASY")
        onNodeWithText("${str(easy, "solved")}/${str(easy, "total")}").assertExists()
        onNode(hasContentDescription("to ${str(totals, "solved")}, lowest", substring = true)).assertExists()
    }

    @Test
    fun submissionsListWithTheirAgeAndOpenIntoTheirDetail() = stats {
        tab("Submissions")
        val newest = arr(runBlocking { host.api.fetch("/actions/submission-history?limit=1") }, "items").first()
        waitForText(str(newest, "title")!!)
        val age = agoShort(System.currentTimeMillis() - Instant.parse(str(newest, "submittedAt")).toEpochMilli())
        onNodeWithText("${str(newest, "lang")} · $age").assertExists()
        onNodeWithText(str(newest, "title")!!).performClick()
        // The first commit's cards: the code, the facts, and the button that opens the problem.
        waitForText(str(newest, "code")!!.trimEnd('\n'))
        onNodeWithText("Copy code").assertExists()
        onNodeWithText("Language").assertExists()
        onNodeWithText("Open the problem").performClick()
        assertEquals(str(newest, "titleSlug"), opened)
    }

    @Test
    fun interviewsShowRecencyOddsAndTheAskedQuestionsPageByPage() = stats {
        tab("Interviews")
        val ins = runBlocking { host.api.fetch("/actions/interview-frequency/insights") }
        val recent = obj(obj(ins, "recency"), "1")
        waitForText("How recently asked")
        onNodeWithText("${str(recent, "solved")}/${(dbl(recent, "solved")!! + dbl(recent, "unsolved")!!).toInt()}").assertExists()
        onNodeWithText("Difficulty for you").assertExists()
        onNodeWithText("${str(obj(ins, "difficulty"), "remaining")}").assertExists()
        // The first page's most asked question, with its companies and reports; a tap opens it.
        val pages = arr(runBlocking { host.api.fetch("/actions/interview-frequency?page=1") }, "questions")
        val top = pages.first()
        waitForText(str(top, "title")!!)
        onNodeWithText("${str(top, "totalTimesEncountered")}× · ${arr(top, "companies").take(3).joinToString(", ") { str(it, "companyName")!! }}").assertExists()
        onNodeWithText(str(top, "title")!!).performClick()
        assertEquals(str(top, "titleSlug"), opened)
        // The next page comes on request.
        onNodeWithText("Load more").performScrollTo().performClick()
        val next = arr(runBlocking { host.api.fetch("/actions/interview-frequency?page=2") }, "questions").first()
        waitUntil(timeoutMillis = 10_000) { runCatching { onNode(hasScrollToIndexAction()).performScrollToNode(hasText(str(next, "title")!!)) }.isSuccess }
    }

    @Test
    fun skillsShowTheStatsPageCardsFromTheLearningStateComplexityTopicsAndCalibration() = stats {
        tab("Skills")
        val scr = obj(runBlocking { host.api.fetch("/actions/learning-state") }, "scr")
        val cal = runBlocking { host.api.fetch("/actions/analytics/rating-calibration") }
        fun seek(text: String) = waitUntil(timeoutMillis = 10_000) {
            runCatching { onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text)) }.isSuccess
        }
        seek("Topic mastery")
        seek("overall SCR (all history)")
        onNodeWithText("${dbl(scr, "overallSCR")!!.toInt()}").assertExists()
        seek("Retries per solved problem")
        seek("Within time limit")
        seek("${str(cal, "count")} problems · correlation ${"%.2f".format(dbl(cal, "correlation") ?: 0.0)}")
        seek("Exam summary")
    }

    @Test
    fun progressExportsTheWholeExportAsJson() = stats {
        tab("Progress")
        waitForText("Share or export JSON")
        onNodeWithText("Share or export JSON").performClick()
        var chooser: Intent? = null
        waitUntil(timeoutMillis = 10_000) { chooser = shadowOf(host.activity).nextStartedActivity; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        @Suppress("DEPRECATION")
        val sent = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val export = Json.parseToJsonElement(sent.getStringExtra(Intent.EXTRA_TEXT)!!)
        val solved = str(obj(runBlocking { host.api.fetch("/actions/profile") }, "totals"), "solved")
        assertEquals(solved, str(obj(obj(obj(export, "sections"), "stats"), "totals"), "solved"))
    }

    @Test
    fun recommendationsLoadAndOpenAProblem() = runDesktopComposeUiTest(480, 2400) {
        setContent { ComposeHost.Provide(host.activity) { RecommendationsScreen(host.api) { opened = it } } }
        val first = arr(runBlocking { host.api.recommendations() }, "recommendations").first()
        waitForText(str(first, "title")!!)
        onNodeWithText(str(first, "title")!!).performClick()
        assertEquals(str(first, "titleSlug"), opened)
    }

    @Test
    fun profileLoadsTotalsStreakAndRounds() = runDesktopComposeUiTest(480, 2400) {
        setContent { ComposeHost.Provide(host.activity) { ProfileScreen(host.api) } }
        val profile = runBlocking { host.api.profile() }
        val totals = obj(profile, "totals")
        waitForText("${str(totals, "solved")} solved of ${str(totals, "attempted")} attempted", substring = true)
        onNodeWithText("Streak ${str(obj(profile, "activity"), "currentStreak")}", substring = true).assertExists()
        onNodeWithText("${str(profile, "grade")} · ${str(profile, "label")}").assertExists()
        onNodeWithText("Round readiness").assertExists()
    }
}
