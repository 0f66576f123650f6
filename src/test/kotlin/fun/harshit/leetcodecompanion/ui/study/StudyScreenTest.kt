package `fun`.harshit.leetcodecompanion.ui.study

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.ComposeHost
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription as onNodeWithDescription
import backend.StubBackend
import `fun`.harshit.leetcodecompanion.AppHarness
import `fun`.harshit.leetcodecompanion.show
import `fun`.harshit.leetcodecompanion.waitForText
import `fun`.harshit.leetcodecompanion.waitOnMain
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.TokenStore
import `fun`.harshit.leetcodecompanion.study.ReviewConfig
import `fun`.harshit.leetcodecompanion.study.StudyParse
import `fun`.harshit.leetcodecompanion.study.StudyStore
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Study tab against the stub backend: subjects, a subject and its pack, sessions and progress, projects. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class StudyScreenTest {
    private lateinit var activity: ComponentActivity
    private lateinit var api: Api

    @Before
    fun setUp() {
        StubBackend.start()
        StubBackend.reset()
        StubBackend.outage = null
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val tokens = TokenStore(activity).apply { token = StubBackend.TOKEN }
        api = Api(tokens, File(activity.cacheDir, "api"))
        // The store is one per process; each test starts from its own application.
        StudyStore::class.java.getDeclaredField("inst").apply { isAccessible = true }.set(null, null)
    }

    private val store get() = StudyStore.get(activity)

    private fun ComposeUiTest.showStudy() {
        setContent { ComposeHost.Provide(activity) { StudyScreen(api) {} } }
    }

    private fun ComposeUiTest.waitFor(text: String) {
        waitUntil(timeoutMillis = 10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun subjectsListWithTheirProgress() = runComposeUiTest {
        store.recordAnswer("os", "scheduling", true, ReviewConfig(listOf(1, 4, 10), "reset", "advance"))
        showStudy()
        waitFor("Algorithms")
        waitFor("Operating systems")
        // One topic of the three OS topics has progress.
        waitFor("1 of 3 topics started")
    }

    @Test
    fun aSubjectOpensWithItsTopicsAndThePackIsKeptOffline() = runComposeUiTest {
        showStudy()
        waitFor("Operating systems")
        onNodeWithText("Operating systems").performClick()
        waitFor("CPU scheduling")
        assertNotNull("the pack is kept on the device", store.cachedPack("os"))
        assertEquals("Operating systems", StudyParse.pack(store.cachedPack("os")!!)?.name)
        // Without the server the kept pack still opens.
        StubBackend.outage = 503
        assertNotNull(runBlocking { store.fetchPack("os") } ?: store.cachedPack("os"))
    }

    @Test
    fun aStudySessionIsRecordedAndProgressSyncs() {
        val now = System.currentTimeMillis()
        store.recordAnswer("os", "deadlocks", true, ReviewConfig(listOf(1, 4, 10), "reset", "advance"), now)
        assertTrue(store.logSession("os", "deadlocks", now - 10 * 60_000, now, "study"))
        assertEquals(1, store.sessions().size)
        assertTrue(runBlocking { store.syncProgress("os") })
        // The outbox drains in the background: both records reach the server.
        val deadline = System.currentTimeMillis() + 10_000
        while ((backend.Store.studySessions.isEmpty() || backend.Store.studyProgress["os"]?.get("deadlocks") == null) &&
            System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(1, backend.Store.studySessions.size)
        assertNotNull(backend.Store.studyProgress["os"]?.get("deadlocks"))
        while (store.pending.value > 0 && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(0, store.pending.value)
    }

    @Test
    fun aProjectIsAddedByAddressShowsItsStatusAndMilestonesAndIsRemoved() = runComposeUiTest {
        showStudy()
        // The projects are below the reels and the subjects.
        onNode(hasScrollToKeyAction()).performScrollToKey("projects")
        waitFor("Add new project")
        onNodeWithText("Add new project").performClick()
        waitFor("Add a project")
        onNode(hasSetTextAction()).performTextReplacement("not a repository")
        onNodeWithTag("addproject-submit").performClick()
        waitFor("Enter a public GitHub repo URL")
        assertTrue(backend.Store.projects.isEmpty())

        onNode(hasSetTextAction()).performTextReplacement("https://github.com/octo/widgets")
        onNodeWithTag("addproject-submit").performClick()
        waitFor("widgets")
        assertEquals(listOf("octo-widgets"), backend.Store.projects.keys.toList())

        onNodeWithText("widgets").performClick()
        // The stub reports a stale status with no commits.
        waitFor("This status is out of date")
        waitFor("Commits this week")
        onNode(hasSetTextAction() and hasText("Add a milestone")).performTextReplacement("Read the router")
        onNodeWithContentDescription("Add milestone").performClick()
        waitFor("Read the router")
        assertEquals("Read the router", store.plan("octo-widgets").milestones.single().title)

        // Removal is the last row of the page, below the fold.
        onNode(hasScrollToKeyAction()).performScrollToKey("remove")
        onNodeWithText("Remove project").performClick()
        onAllNodesWithText("Remove")[0].performClick()
        waitFor("Add new project")
        assertTrue(backend.Store.projects.isEmpty())
    }

    @Test
    fun theDailyReelsOpenFromStudyAReelPlaysBackReturnsAndTheTrackerShowsItsShortcuts() = runComposeUiTest {
        AppHarness.signIn()
        val app = AppHarness.launch().get()
        show(app)
        waitForText("Daily Reels")
        onNodeWithText("Daily Reels").performClick()
        // Today's feed comes from the stub; its first reel plays in the player stand-in.
        waitOnMain { onAllNodesWithContentDescription("Start today's reels").fetchSemanticsNodes().isNotEmpty() }
        onNodeWithDescription("Start today's reels").performClick()
        waitOnMain { onAllNodesWithContentDescription("Pause").fetchSemanticsNodes().isNotEmpty() }
        // Back closes the reels (paused, they would show Play) and leaves Study.
        app.onBackPressed()
        waitOnMain { listOf("Pause", "Play").all { onAllNodesWithContentDescription(it).fetchSemanticsNodes().isEmpty() } }
        onNode(hasText("Study") and isSelectable() and isSelected()).assertExists()

        // The tracker is an adapter subject: its page holds the reels row and a row per section, which opens it.
        onNode(hasScrollToKeyAction()).performScrollToKey("subjects")
        waitForText("LeetCode")
        onNodeWithText("LeetCode").performClick()
        waitForText("Ratings and company questions")
        onNodeWithText("Daily Reels").assertExists()
        onNodeWithText("Plan, daily challenge, contests").performClick()
        onNode(hasText("Today") and isSelectable() and isSelected()).assertExists()
    }
}
